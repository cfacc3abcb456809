/*
 * Assembles the settings screen: a navigation bar with a fixed title and, below it, a ListView
 * backed by SettingListAdapter, in a page sized to the screen height minus px(98). refresh
 * forwards to the adapter so the row count follows the current login state, destroy releases the
 * navigation bar, and the back button, present only in the customer app, removes the page named
 * SettingPage.
 */
package com.velnenix.setting;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class SettingPageView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener {
	
	private NavigationBar mNavigationBar = null;
	private ListView mListView = null;
	private SettingListAdapter mListAdapter = null;

	public SettingPageView(Context context) {
		super(context);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.SCREEN_HEIGHT - CommonTools.px(98));
		setLayoutParams(lp);
		setBackgroundColor(Color.parseColor("#eeeeee"));
		
		createNavigationBar();
		createListView();
	}
	
	public void destroy() {
		if (mNavigationBar != null) {
			mNavigationBar.destroy();
		}
	}
	
	public void refresh() {
		// Ends in notifyDataSetChanged, which re-runs getCount and so adds or drops the last row
		// after a login or logout.
		mListAdapter.refresh();
	}

	private void createNavigationBar() {
		mNavigationBar = new NavigationBar(getContext());
		NavigationInfo info = new NavigationInfo();
		info.title = "设置";
		// Only the customer app gets a back icon and this listener; otherwise onLeftButtonClick is
		// never wired to the bar.
		if (CommonTools.getInstance().isCustomerApp()) {
			info.leftIconResource = R.drawable.back_icon_40x40;
			mNavigationBar.setOnLeftButtonClickListener(this);
		}
		mNavigationBar.setInfo(info);
		addView(mNavigationBar);
	}
	
	private void createListView() {
		mListView = new ListView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.WRAP_CONTENT);
		// Starts the list px(96) down so its rows sit below the navigation bar, which is added
		// first at the top.
		lp.topMargin = CommonTools.px(96);
		mListView.setLayoutParams(lp);
		// Each row draws its own bottom line in onDraw, so the list's own divider is turned off.
		mListView.setDividerHeight(0);
		addView(mListView);
		
		mListAdapter = new SettingListAdapter(getContext());
		mListView.setAdapter(mListAdapter);
	}

	@Override
	public void onLeftButtonClick(View v) {
		PageTools.getInstance().removePage("SettingPage");
	}
}
