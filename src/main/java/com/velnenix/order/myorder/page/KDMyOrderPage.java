/*
 * Shows KDMyOrderPageView as the page content and forwards lifecycle events: onResume calls
 * display, onDestroy calls destroy, and an order-change broadcast calls updateData. Messages sent
 * to this page are ignored.
 */
package com.velnenix.order.myorder.page;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

public class KDMyOrderPage extends Page {
	private KDMyOrderPageView mPageView = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPageView = new KDMyOrderPageView(this);
		// The view is created in onCreate, so the later callbacks rely on it being non-null.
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
	public void onReceiveBroadcast(int flag) {
		// An order change forwards to updateData; other broadcasts are ignored.
		if(flag == PageTools.BROADCAST_MSG_ORDER_DATA_CHANGE) {
			mPageView.updateData();
		}
	}

	@Override
	public void onReceiveMessage(HashMap<String,Object> message) {
		
	}
}
