/*
 * Shows a MyInfoView as the page's content and refreshes it in place when the user-info-changed
 * broadcast arrives; every other broadcast type is ignored.
 */
package com.velnenix.my.customer;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;
import com.velnenix.widget.activity.PageTools;

public class MyInfoPage extends Page {

	private MyInfoView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new MyInfoView(this);
		setContentView(mView);
	}

	@Override
	public void onReceiveBroadcast(int type) {
		if (type == PageTools.BROADCAST_MSG_USER_INFO_CHANGED) {
			mView.refresh();
		}
	}
}
