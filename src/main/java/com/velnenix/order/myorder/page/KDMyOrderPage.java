package com.velnenix.order.myorder.page;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

import java.util.HashMap;

public class KDMyOrderPage extends Page {
	private KDMyOrderPageView mPageView = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPageView = new KDMyOrderPageView(this);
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
		// Flag 4 forwards to updateData; other flags are ignored.
		if(flag == 4) {
			mPageView.updateData();
		}
	}

	/**
	 * Messages are ignored here, including "HideWaitingBar", since this view has no waiting bar.
	 */
	@Override
	public void onReceiveMessage(HashMap<String,Object> message) {
		
	}
}
