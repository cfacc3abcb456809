package com.velnenix.search.list;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

public class SearchExpressListPage extends Page {

	private SearchExpressListView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new SearchExpressListView(this);
		setContentView(mView);
	}

	@Override
	public void onReceiveBroadcast(int type) {
		// 2: a search was saved to the history
		if (type == 2) {
			mView.refresh();
		}
	}
}
