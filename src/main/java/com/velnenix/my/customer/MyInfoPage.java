package com.velnenix.my.customer;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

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
		// 1: the user's data changed
		if (type == 1) {
			mView.refresh();
		}
	}
}
