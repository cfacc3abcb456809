package com.velnenix.setting;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

public class SettingPage extends Page {

	private SettingPageView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new SettingPageView(this);
		setContentView(mView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mView.destroy();
	}

	@Override
	public void onReceiveBroadcast(int type) {
		// 1: the user logged in or out
		if (type == 1) {
			mView.refresh();
		}
	}
}
