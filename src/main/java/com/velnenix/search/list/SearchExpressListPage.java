/*
 * Shows a SearchExpressListView and refreshes it whenever the search-order-state broadcast
 * arrives, so the list picks up newly saved searches while the page stays open.
 */
package com.velnenix.search.list;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;
import com.velnenix.widget.activity.PageTools;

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
		// A search was saved to the history
		if (type == PageTools.BROADCAST_MSG_SEARCH_ORDER_STATE) {
			mView.refresh();
		}
	}
}
