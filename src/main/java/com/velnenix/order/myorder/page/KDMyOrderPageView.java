/*
 * Builds a second order screen with a navigation bar that has no back button, a status selector
 * and an XGOrderListView, and handles the reply to a cancel-order request. A caller first stores
 * the order to cancel with setCancelOrderInfo. When a CancelOrderRequest reply reports status "1",
 * that stored item's orderStatus becomes "6" and the list's updateData is called. Tab clicks only
 * change the list's status filter.
 */
package com.velnenix.order.myorder.page;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.order.detail.request.CancelOrderRequest;
import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.order.myorder.view.SelectHolderTextView;
import com.velnenix.order.myorder.view.XGOrderListView;
import com.velnenix.support.CommonTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class KDMyOrderPageView extends RelativeLayout implements SelectHolderTextView.ViewOnClickListener, NetworkListener {
	private NavigationBar mNavigationBar = null;
	private XGOrderListView mListView = null;
	private SelectHolderTextView selectTV = null;
	
	// 保存将要取消的订单信息
	private OrderListItemInfo mWillCancelOrderInfo = null;
	private boolean isDisplaying = false;

	public KDMyOrderPageView(Context context) {
		super(context);
		this.setBackgroundColor(0xffffffff);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
																			 CommonTools.SCREEN_HEIGHT - CommonTools.px(98));
		this.setLayoutParams(params);
		// Same id scheme as the consumer view: navigation bar 1001, selector 1002, and each BELOW
		// rule refers to the id just given.
		int id = 1000;
		mNavigationBar = new NavigationBar(context);
		NavigationInfo info = new NavigationInfo();
		info.title = "我的订单";
		mNavigationBar.setInfo(info);
		mNavigationBar.setId(++id);
		addView(mNavigationBar);
		
		selectTV = new SelectHolderTextView(context);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				CommonTools.px(96));
		params.addRule(RelativeLayout.BELOW, id);
		selectTV.setLayoutParams(params);
		selectTV.setViewOnClickListener(this);
		selectTV.setId(++id);
		addView(selectTV);
		
		mListView = new XGOrderListView(context);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
												 RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, id);
		mListView.setLayoutParams(params);
		this.setId(++id);
		addView(mListView);
	}
	
	public void updateData() {
		
	}

	@Override
	public void FirstViewOnClick() {
		// Four tabs map to codes 0, 3, 4 and 6; the fifth callback does nothing.
		mListView.setOrderStatus(0);
	}

	@Override
	public void SecondViewOnClick() {
		mListView.setOrderStatus(3);
	}

	@Override
	public void ThirdViewOnClick() {
		mListView.setOrderStatus(4);
	}
	
	@Override
	public void FourViewOnClick() {
		mListView.setOrderStatus(6);
	}

	@Override
	public void FiveViewOnClick() {
		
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

	/**
	 * 保存即将取消的orderlist_item信息
	 */
	public void setCancelOrderInfo(OrderListItemInfo info) {
		// A null argument keeps the order stored earlier instead of clearing it.
		if(info != null) {
			mWillCancelOrderInfo = info;
		}
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		// Network failure is checked first, so a failed request of any type shows the single retry
		// toast and never reaches the cancel branch.
		if(request.isNetworkException()) {
			Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		} else if (request instanceof CancelOrderRequest) {
			CancelOrderRequest req = (CancelOrderRequest)request;
			// Status "1" counts as success; a missing cancel info counts as failure.
			if(req.getCancelOrderInfo() != null && req.getCancelOrderInfo().status.equals("1")) {
				// 订单取消成功
				Toast.makeText(getContext(), "订单取消成功", Toast.LENGTH_SHORT).show();
				// Changes the item stored by setCancelOrderInfo in place to "6", the code the
				// consumer view's cancelled tab uses, then calls the list's updateData.
				mWillCancelOrderInfo.orderStatus = "6";
				mListView.updateData();
			} else {
				// 订单取消失败
				Toast.makeText(getContext(), "订单取消失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
