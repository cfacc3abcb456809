/*
 * Hosts the personal-centre view for the page's lifetime. The view is built and installed in
 * onCreate, released in onDestroy, and refreshed when a user-info broadcast arrives.
 */
package com.velnenix.my.customer;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

public class MyCustomerPage extends Page {

	private MyCustomerView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new MyCustomerView(this);
		setContentView(mView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Assumes onCreate has run, because mView is only assigned there.
		mView.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onReceiveMessage(HashMap<String, Object> data) {

	}

	@Override
	public void onReceiveBroadcast(int type) {
		// The user logged in or out, so the first row shows the new state.
		if (type == PageTools.BROADCAST_MSG_USER_INFO_CHANGED) {
			mView.refresh();
		}
	}

}
