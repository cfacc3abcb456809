/*
 * Builds the customer-side order screen in code: a navigation bar with a back button, a five-tab
 * status selector below it, and an order list below that. Each tab click shows a waiting bar and
 * passes one status code to the list. The hosting page later closes the bar through
 * hideWaitingBar. display and hide only toggle isDisplaying.
 */
package com.velnenix.order.myorder.page;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.order.myorder.view.ConOrderListView;
import com.velnenix.order.myorder.view.SelectHolderTextView;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;
import com.velnenix.widget.waitingbar.WaitingBarView;

public class ConsumerMyOrderPageView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener,
																	   SelectHolderTextView.ViewOnClickListener {
	private NavigationBar mNavigationBar = null;
	private ConOrderListView mListView = null;
	private SelectHolderTextView selectTV = null;
	private WaitingBarView mWaitingBarView = null;
	
	private boolean isDisplaying = false;

	public ConsumerMyOrderPageView(Context context) {
		super(context);
		this.setBackgroundColor(0xffffffff);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
																			 RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);
		// Views take ids 1001, 1002 and so on, so each BELOW rule can point at the id just
		// assigned; the rule must be added before the next ++id moves on.
		int id = 1000;
		mNavigationBar = new NavigationBar(context);
		NavigationInfo info = new NavigationInfo();
		info.title = "我的订单";
		info.leftIconResource = R.drawable.navigation_back_button;
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnLeftButtonClickListener(this);
		mNavigationBar.setId(++id);
		addView(mNavigationBar);
		
		selectTV = new SelectHolderTextView(context);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				CommonTools.px(96));
		params.addRule(RelativeLayout.BELOW, id);
		selectTV.setLayoutParams(params);
		// Five labels, in the same order as the First through Five click callbacks below.
		selectTV.setHolderTVText("全部", "待派件", "已派单", "已取件", "已取消");
		selectTV.setViewOnClickListener(this);
		selectTV.setId(++id);
		addView(selectTV);
		
		mListView = new ConOrderListView(context);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
												 RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, id);
		mListView.setLayoutParams(params);
		this.setId(++id);
		addView(mListView);
		
		// 加载waitingbar
		mWaitingBarView = new WaitingBarView(context);
	}
	
	public void updateData() {
		mListView.updateData();
	}

	@Override
	public void onLeftButtonClick(View v) {
		PageTools.getInstance().back();
	}

	@Override
	public void FirstViewOnClick() {				// 全部
		mWaitingBarView.displayNow(this);
		// The tab codes are 0, 2, 3, 4 and 6, so codes 1 and 5 are not used by any tab here.
		mListView.setOrderStatus(0);
	}

	@Override
	public void SecondViewOnClick() {				// 待派件
		mWaitingBarView.displayNow(this);
		mListView.setOrderStatus(2);
	}

	@Override
	public void ThirdViewOnClick() {				// 已派单
		mWaitingBarView.displayNow(this);
		mListView.setOrderStatus(3);
	}

	@Override
	public void FourViewOnClick() {					// 已取件
		mWaitingBarView.displayNow(this);
		mListView.setOrderStatus(4);
	}
	
	@Override
	public void FiveViewOnClick() {					// 已取消
		mWaitingBarView.displayNow(this);
		mListView.setOrderStatus(6);
	}
		
	public void display() {
		if(!isDisplaying) {
			isDisplaying = true;
		}
	}
	
	public void hide() {
		if(isDisplaying) {
			isDisplaying = false;
		}
	}
	
	public void destroy() {
		
	}
	
	public void hideWaitingBar() {
		// Called by ConsumerMyOrderPage when its message map holds a "HideWaitingBar" key, closing
		// the bar that a tab click opened.
		mWaitingBarView.hideNow();
	}
}
