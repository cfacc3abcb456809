/*
 * Page that shows a GuanLianPageView and forwards its own lifecycle to it: onResume calls display,
 * onPause calls hide and onDestroy calls destroy, while messages and broadcasts are ignored.
 */
package com.velnenix.backmoney.page;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

import java.util.HashMap;

public class GuanLianPage extends Page {
	private GuanLianPageView mGuanLianPageView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGuanLianPageView = new GuanLianPageView(this);
		this.setContentView(mGuanLianPageView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and relies on the view made in onCreate, so onCreate must
		// have run first.
		mGuanLianPageView.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		mGuanLianPageView.display();
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume shows it again.
		mGuanLianPageView.hide();
	}

	@Override
	public void onReceiveMessage(HashMap<String, Object> data) {
	}

	@Override
	public void onReceiveBroadcast(int broadcastID) {
	}
}
