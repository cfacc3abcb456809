/*
 * Shows the stored tracking search history under a navigation bar and opens the detail page for a
 * tapped entry. The rows come from ConfigTools through the adapter. A click looks the entry up
 * again in ConfigTools by its row position, so the adapter order must match the stored order. The
 * back button returns through PageTools.
 */
package com.velnenix.search.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.search.SearchHistoryAdapter;
import com.velnenix.search.SearchHistoryView;
import com.velnenix.search.info.ExpressSearchInfo;
import com.velnenix.support.ConfigTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class SearchExpressListView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener
, AdapterView.OnItemClickListener {
	
	private NavigationBar mNavigationBar = null;
			
	private SearchHistoryView mHistoryView = null;
	
	private SearchHistoryAdapter mHistoryAdapter = null;
	
	public SearchExpressListView(Context context) {
		super(context);
		
		setBackgroundColor(0xFFFFFFFF);
		
		// Order matters: the adapter step attaches itself to the history view and then calls
		// refresh, so the history view must already exist.
		createNavigationBar();
		createHistoryView();
		createHistoryAdapter();
	}
	
	/**
	 * Replaces the adapter data with the current history from ConfigTools; the adapter step also
	 * runs this once during construction.
	 */
	public void refresh() {
		mHistoryAdapter.setInfo(ConfigTools.getInstance().getExpressHistory());
	}

	private void createHistoryAdapter() {
		mHistoryAdapter = new SearchHistoryAdapter(getContext());
		mHistoryView.setAdapter(mHistoryAdapter);
		refresh();
	}

	private void createHistoryView() {
		mHistoryView = new SearchHistoryView(getContext());
		mHistoryView.setOnItemClickListener(this);
		addView(mHistoryView);
	}

	private void createNavigationBar() {
		mNavigationBar = new NavigationBar(getContext());
		NavigationInfo info = new NavigationInfo();
		info.title = "查件记录";
		info.leftIconResource = R.drawable.back_icon_40x40;
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnLeftButtonClickListener(this);
		addView(mNavigationBar);
	}

	@Override
	public void onLeftButtonClick(View v) {
		PageTools.getInstance().back();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ExpressSearchInfo info = ConfigTools.getInstance().getExpressHistoryInfo(position);
		if (info != null) {
			Bundle params = new Bundle();
			// The number and carrier id are passed under the same keys that
			// SearchResultView.setInfo reads; when no entry is found for the position, nothing
			// opens.
			params.putString("expressNo", info.expressNo);
			params.putString("expressId", info.expressId);
			PageTools.displayPage("SearchExpressDetailPage", params);
		}
	}
	
}
