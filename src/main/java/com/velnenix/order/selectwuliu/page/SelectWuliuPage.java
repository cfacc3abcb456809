/*
 * Page that hosts SelectWuliuPageView. It builds the view on create, calls display on resume and
 * destroys the view on destroy.
 */
package com.velnenix.order.selectwuliu.page;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

import java.util.HashMap;

public class SelectWuliuPage extends Page {
	
	private SelectWuliuPageView mPageView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPageView = new SelectWuliuPageView(this);
		setContentView(mPageView);
	}

	@Override
	public void onReceiveBroadcast(int type) {
	}

	@Override
	public void onReceiveMessage(HashMap<String, Object> msg) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the view's row views and data after the page itself is destroyed.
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

}
