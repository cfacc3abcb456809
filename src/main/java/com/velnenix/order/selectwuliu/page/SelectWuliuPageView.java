/*
 * Screen with a navigation bar over a pull-to-refresh grid of items, two per row. At first it
 * shows the item JSON cached in ConfigTools. A header pull or a footer pull sends the same
 * WuliuSiteRequest, and the reply replaces the whole list and the cache. optType records which
 * pull is open, so the callback closes the right spinner. The bar's right button opens the order
 * page.
 */
package com.velnenix.order.selectwuliu.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.order.selectwuliu.info.WuLiuItemInfo;
import com.velnenix.order.selectwuliu.request.WuliuSiteRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;
import com.velnenix.widget.pulltorefresh.PullToRefreshContentView;

import java.util.ArrayList;

public class SelectWuliuPageView extends RelativeLayout implements NetworkListener,
																PullToRefreshContentView.OnFooterRefreshListener,PullToRefreshContentView.OnHeaderRefreshListener,NavigationBar.OnRightButtonClickListener {

	private Context mContext = null;
	
	private ListView mListView = null;
	private ListViewAdapter mAdapter = null;
	private NavigationBar mNavigationBar = null;
	private PullToRefreshContentView mRefreshView = null;
	
	/**
	 * Reset to 0 in every callback, so a later reply closes no spinner.
	 */
	private int optType = 0;//1--刷新，2--加载，0--其他
	
	private boolean isDisplaying = false;
	
	public SelectWuliuPageView(Context context){
		super(context);
		mContext = context;
		
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		param.bottomMargin = CommonTools.px(98);
		setLayoutParams(param);
		initView();
	}
	
	private void initView(){
		mNavigationBar = new NavigationBar(getContext());
		NavigationInfo info = new NavigationInfo();
		info.title = "选择快递";
		info.rightText = "订单";
		mNavigationBar.setInfo(info);
		mNavigationBar.setId(1000);
		mNavigationBar.setOnRightButtonClickListener(this);
		addView(mNavigationBar);
		
		mRefreshView = new PullToRefreshContentView(getContext());
		LayoutParams vParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The top margin places the refresh view below the navigation bar; no layout rule uses the
		// bar's id.
		vParam.topMargin = CommonTools.px(96);
		mRefreshView.setLayoutParams(vParam);
		mRefreshView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		mRefreshView.setOrientation(LinearLayout.VERTICAL);
		mRefreshView.setOnFooterRefreshListener(this);
		mRefreshView.setOnHeaderRefreshListener(this);
		mRefreshView.setVerticalFadingEdgeEnabled(false);//取消y方向渐变的
		addView(mRefreshView);
		
		mListView = new ListView(mContext);
		mListView.setBackgroundColor(Color.parseColor("#e5e5e5"));
		mListView.setCacheColorHint(0);
		mListView.setDivider(new ColorDrawable(0x000000));//设置分割线
		mListView.setSelector(new ColorDrawable(0x000000));//取消点击底色
		mListView.setDividerHeight(0);//设置分割线高
		mListView.setVerticalScrollBarEnabled(false);//取消滑动时右侧显示滑动框
		
		// The list has params of its own: the refresh view's top margin, which clears the
		// navigation bar, is not for the list inside it.
		mListView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAdapter = new ListViewAdapter(mContext);
		mListView.setAdapter(mAdapter);
		
		// The list first shows the cached JSON from ConfigTools, before any request is sent. The
		// list view is attached even without a cache, so a pull can load the list into it.
		ArrayList<WuLiuItemInfo> arrInfo = WuLiuItemInfo.createArrListFromJsonString(ConfigTools.getInstance().getWuLiuListInfo());
		if(arrInfo != null){
			mAdapter.setInfo(WuLiuItemInfo.createListItemInfoArr(arrInfo));
		}
		mRefreshView.addView(mListView);
		// Called after the list has been added as the refresh view's child.
		mRefreshView.updateSubView();
	}
	
	/**
	 * Forwards to the adapter, which calls display on each row view it has made.
	 */
	public void display(){
		if(!isDisplaying){
			isDisplaying = true;
			mAdapter.display();
		}
	}
	
	public void hide(){
		if(isDisplaying){
			isDisplaying = false;
			mAdapter.hide();
		}
	}
	
	/**
	 * Removes the child views, then the adapter destroys its row views and clears its rows.
	 */
	public void destroy(){
		removeAllViews();
		mAdapter.destroy();
	}

	@Override
	public void onRightButtonClick(View v) {
		/**
		 * 点击订单按钮
		 */
		PageTools.displayPage("ConsumerMyOrderPage", null);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshContentView view) {
		/**
		 * 刷新
		 */
		optType = 1;
		WuliuSiteRequest request = new WuliuSiteRequest(this);
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	@Override
	public void onFooterRefresh(PullToRefreshContentView view) {
		/**
		 * 加载
		 */
		optType = 2;
		// The request carries no page, so a footer pull reloads the same list; the callback
		// reports the end of the list.
		WuliuSiteRequest request = new WuliuSiteRequest(this);
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		// The spinner is closed before the error check, so a failed request also ends the pull. A
		// footer pull shows the end toast whether or not the request succeeded.
		if(optType == 1){
			mRefreshView.onHeaderRefreshComplete();
		}else if(optType == 2){
			Toast.makeText(mContext, "已经到底了~", Toast.LENGTH_SHORT).show();
			mRefreshView.onFooterRefreshComplete();
		}
		optType = 0;
		if(request.isNetworkException()){
			Toast.makeText(mContext, "网络异常~", Toast.LENGTH_SHORT).show();
		}else if(request instanceof WuliuSiteRequest){
			WuliuSiteRequest reponse = (WuliuSiteRequest)request;
			// The reply JSON is cached, so the next time this view is built it shows this list
			// before any request is sent.
			ConfigTools.getInstance().setWuLiuListInfo(reponse.getJsonStr());
			// createListItemInfoArr empties the list it gets from getArrInfo while building the
			// rows.
			mAdapter.setInfo(WuLiuItemInfo.createListItemInfoArr(reponse.getArrInfo()));
		}
	}
	
}
