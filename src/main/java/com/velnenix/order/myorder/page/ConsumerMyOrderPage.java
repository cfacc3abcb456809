/*
 * Shows ConsumerMyOrderPageView as the page content and forwards events to it: onResume calls
 * display, onDestroy calls destroy, an order-change broadcast reloads the list, and a
 * "HideWaitingBar" message closes the waiting bar.
 */
package com.velnenix.order.myorder.page;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

public class ConsumerMyOrderPage extends Page {
	private ConsumerMyOrderPageView mPageView = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPageView = new ConsumerMyOrderPageView(this);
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
		// Only an order change reloads the list; other broadcasts are ignored.
		if(flag == PageTools.BROADCAST_MSG_ORDER_DATA_CHANGE) {
			mPageView.updateData();
		}
	}

	@Override
	public void onReceiveMessage(HashMap<String,Object> message) {
		// Only the key's presence matters; its mapped value is never read.
		if(message != null && message.containsKey("HideWaitingBar")) {
			mPageView.hideWaitingBar();
		}
	}
}
