/*
 * Shows a SettingPageView and refreshes it on the user-info-changed broadcast. In onDestroy it
 * calls the view's destroy after the page's own teardown has run.
 */
package com.velnenix.setting;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;
import com.velnenix.widget.activity.PageTools;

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
		if (type == PageTools.BROADCAST_MSG_USER_INFO_CHANGED) {
			mView.refresh();
		}
	}
}
