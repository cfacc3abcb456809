/*
 * Hosts the start screen: it builds a StartPageView when created, shows it on resume and tears it
 * down on destroy. A message with DisplayStartImage set to true replaces the view's current
 * content with the start image. The guide's last image sends this message when it is tapped.
 */
package com.velnenix.start.page;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

import java.util.HashMap;

public class StartPage extends Page {

	private StartPageView mPageView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageTag = "StartPage";
		mPageView = new StartPageView(this);
		setContentView(mPageView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mPageView.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		mPageView.display();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onReceiveBroadcast(int messageId) {

	}

	@Override
	public void onReceiveMessage(HashMap<String, Object> message) {
		if (message != null && message.containsKey("DisplayStartImage")) {
			// The cast unboxes, so a non-Boolean value throws ClassCastException and a null value
			// throws NullPointerException.
			boolean isTrue = (Boolean) message.get("DisplayStartImage");
			if (isTrue) {
				// Clears the guide views first, so the start image is not stacked on top of them.
				mPageView.destroy();
				mPageView.displayStartImage();
			}
		}	
	}
}
