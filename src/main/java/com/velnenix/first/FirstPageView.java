/*
 * Root layout of the home screen. It stacks three page views and a bottom MenuBar in one
 * RelativeLayout, and the pages are chosen by CommonTools' customer-app flag. Only the page whose
 * position in mViewList equals the selected tab is visible. MenuBar only reports user clicks, so
 * the code that selects a tab directly must also call displayView itself. The order of pages in
 * mViewList must match the order of items in MenuBar.
 */
package com.velnenix.first;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.my.customer.MyCustomerView;
import com.velnenix.my.express.MyExpressView;
import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.order.myorder.page.KDMyOrderPageView;
import com.velnenix.order.selectwuliu.page.SelectWuliuPageView;
import com.velnenix.search.SearchExpressView;
import com.velnenix.setting.SettingPageView;
import com.velnenix.support.CommonTools;

import java.util.LinkedList;

public class FirstPageView extends RelativeLayout implements MenuBar.Listener {
	/**
	 * The position in this list is the tab index used by MenuBar and displayView.
	 */
	private LinkedList<View> mViewList = null;
	
	private SelectWuliuPageView mSendExpressView = null;
	private MyCustomerView mMyCustomerView = null;
	private MyExpressView mMyExpressView = null;
	private SettingPageView mSettingView = null;
	private SearchExpressView mSearchExpressView = null;
	private KDMyOrderPageView mOrderView = null;
	
	private MenuBar mMenuBar = null;	

	public FirstPageView(Context context) {
		super(context);
		
		setBackgroundColor(Color.WHITE);
		
		mViewList = new LinkedList<View>();
		
		if (CommonTools.getInstance().isCustomerApp()) {
			// 发快递
			createSendExpressView();
			mViewList.add(mSendExpressView);
			
			// 查快递
			createSearchExpressView();
			mViewList.add(mSearchExpressView);
			
			// 我的
			createMyCustomerView();
			mViewList.add(mMyCustomerView);
		} else {
			// 订单
			createOrderView();
			mViewList.add(mOrderView);
			
			// 我的
			createMyExpressView();
			mViewList.add(mMyExpressView);
			
			// 设置
			createSettingView();
			mViewList.add(mSettingView);		
		}
		
		// This must happen here because createMenuBar's setCurrentMenuItem(0) only highlights the
		// tab and does not call back to show page 0. The menu bar is added last, so it is drawn
		// above the pages.
		displayView(0);
		createMenuBar();		
	}
	
	public void userStateChanged() {
		if (CommonTools.getInstance().isCustomerApp()) {
			// The "my" tab is index 2 in the customer layout and index 1 in the other.
			// setCurrentMenuItem does not notify the listener, so displayView is called directly.
			mMenuBar.setCurrentMenuItem(2);
			mMyCustomerView.refresh();
			displayView(2);
		} else {
			mMyExpressView.refresh();
			mSettingView.refresh();
			
			mMenuBar.setCurrentMenuItem(1);
			displayView(1);
		}
	}
	
	public void searchOrderStateChanged() {
		mSearchExpressView.refresh();
	}
	
	public void destroy() {
		// Only the menu bar is released. The page views are not destroyed here.
		if (null != mMenuBar) {
			mMenuBar.destroy();
		}
	}
	
	// 订单
	private void createOrderView() {
		mOrderView = new KDMyOrderPageView(getContext());
		addView(mOrderView);
	}
	
	// 发快递
	private void createSendExpressView() {
		mSendExpressView = new SelectWuliuPageView(getContext());
		addView(mSendExpressView);
	}
	
	// 查快递
	private void createSearchExpressView() {
		mSearchExpressView = new SearchExpressView(getContext());
		addView(mSearchExpressView);
	}
	
	// 我的
	private void createMyCustomerView() {
		mMyCustomerView = new MyCustomerView(getContext());
		addView(mMyCustomerView);
	}
	
	// 我的
	private void createMyExpressView() {
		mMyExpressView = new MyExpressView(getContext());
		addView(mMyExpressView);
	}
	
	// 设置
	private void createSettingView() {
		mSettingView = new SettingPageView(getContext());
		addView(mSettingView);
	}
	
	// 选项卡
	private void createMenuBar() {
		mMenuBar = new MenuBar(getContext());
		mMenuBar.setListener(this);
		addView(mMenuBar);
		
		mMenuBar.setCurrentMenuItem(0);
	}
	
	/**
	 * Called directly because selecting the tab on the bar does not fire onMenuItemClicked.
	 */
	public void changeMenuItem(int index){
		mMenuBar.setCurrentMenuItem(index);
		onMenuItemClicked(index);
	}
	
	/**
	 * Example: index 1 shows the second page and sets the other two to GONE. An index outside 0..2
	 * hides every page.
	 */
	private void displayView(int index) {
		for (View view : mViewList) {
			int idx = mViewList.indexOf(view);
			if (idx == index) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onMenuItemClicked(int index) {
		displayView(index);
	}
	
	public void setSearChViewEVText(String scanResult){
		mSearchExpressView.setSearChViewEVText(scanResult);
	}
	
	public void setWillCancelOrderInfo(OrderListItemInfo info) {
	    // The order view exists only in the non-customer layout, so this is ignored otherwise.
	    if (mOrderView != null) {
	        mOrderView.setCancelOrderInfo(info);
	    }
	}
}
