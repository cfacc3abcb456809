/*
 * Builds the select-address screen: a navigation bar, and under it an address list and an
 * empty-page notice, both hidden at first. The constructor sends a request for the current user's
 * addresses. onNetworkCallback then shows either the list or the notice and gives the data to the
 * adapter. UpdateListInfo clears the rows and sends the request again. destroy removes the
 * children and unregisters from NetworkManager. The right button opens the add-address page, or
 * the login page when no user is logged in.
 */
package com.velnenix.address.selectaddress.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.address.selectaddress.request.MyAddressListRequest;
import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.blankpageview.BlankPageView;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

/**
 * 地址列表界面视图类：地址列表顶部导航栏，无地址页面提示，地址列表
 *
 */
public class AddressListPageView extends RelativeLayout
																				implements NetworkListener, NavigationBar.OnLeftButtonClickListener, NavigationBar.OnRightButtonClickListener{

	private Context mContext = null;
	private NavigationBar mNavigationBar = null;
	private ListView mListView = null;
	private AddressListAdapter mAdapter = null;
	private BlankPageView mBlankPageView = null;
	private boolean isDisplaying = false;
	
	public AddressListPageView(Context context) {
		super(context);
		mContext = context;
		
		this.setBackgroundColor(Color.parseColor("#eeeeee"));
		RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(pageParams);
		
		mNavigationBar = new NavigationBar(this.getContext());
		NavigationInfo info = new NavigationInfo();
		info.title = " 选择地址";
		info.leftIconResource = R.drawable.navigation_back_button; 
		info.rightText = "新增";
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnRightButtonClickListener(this);
		mNavigationBar.setOnLeftButtonClickListener(this);
		this.addView(mNavigationBar);
		
		mListView = new ListView(mContext);
		RelativeLayout.LayoutParams lvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// 96 scaled pixels leave room for the navigation bar. The blank view uses the same margin,
		// so the two must change together.
		lvParams.topMargin = CommonTools.px(96);
		mListView.setLayoutParams(lvParams);
		mListView.setDividerHeight(0);
		Drawable selector = new ColorDrawable(Color.TRANSPARENT);
		mListView.setSelector(selector);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setCacheColorHint(Color.parseColor("#00000000"));
		mListView.setBackgroundColor(Color.parseColor("#eeeeee"));
		mListView.setPadding(CommonTools.px(30), 0,CommonTools.px(30) , 0);
		// Both the list and the notice stay hidden until the first response arrives, so nothing
		// shows below the bar while loading or after a network failure.
		mListView.setVisibility(View.GONE);
		this.addView(mListView);
		
		mBlankPageView = new BlankPageView(mContext);
		RelativeLayout.LayoutParams blankParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		blankParams.topMargin = CommonTools.px(96);
		mBlankPageView.setLayoutParams(blankParams);
		mBlankPageView.setVisibility(View.GONE);
		mBlankPageView.setInfo("您当前没有地址信息!");
		this.addView(mBlankPageView);
		
		
		mAdapter = new AddressListAdapter(mContext);
		mListView.setAdapter(mAdapter);
		
		// 请求我的地址数据
		MyAddressListRequest request = new MyAddressListRequest(this);
		request.setUserId(ConfigTools.getInstance().getUserId());
		NetworkManager.getInstance().sendNetworkRequest(request);
		
	}
	
	/**
	 * 可用于更新删除后的界面
	 */
	public void UpdateListInfo(){
		// Clearing first empties the visible rows until the new response refills them.
		mAdapter.clearInfo();
		MyAddressListRequest request = new MyAddressListRequest(this);
		request.setUserId(ConfigTools.getInstance().getUserId());
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	public void display(){
		if (!isDisplaying) {
			// display and hide only flip this flag; nothing in this class reads it.
			isDisplaying = true;
		}
	}
	
	public void hide(){
		if (isDisplaying) {
			isDisplaying = false;
		}
	}
	
	
	public void destroy(){
		this.removeAllViews();
		NetworkManager.getInstance().removeNetworkListener(this);
	}
	@Override
	public void onNetworkCallback(NetworkRequest request) {
		
		// A network failure only shows a toast. Visibility and adapter data stay as they were.
		if (request.isNetworkException()) {
			Toast.makeText(mContext, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		} 
		else if(request instanceof  MyAddressListRequest){
			
			MyAddressListRequest reponse = (MyAddressListRequest)request;
			// A null or empty result shows the notice. Any other result shows the list.
			if (reponse.getMyAddressInfoArr() == null || reponse.getMyAddressInfoArr().size() == 0) {
				
				mBlankPageView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			} else {
				
				mBlankPageView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
			// With a null result the adapter keeps its old data, though the list is now hidden.
			mAdapter.setInfo(reponse.getMyAddressInfoArr());
		}
	}
	
	@Override
	public void onRightButtonClick(View v) {
		//未登录时先进入登录页
		if (!ConfigTools.getInstance().isUserLoginNow()) {
			// Opens the login page with no parameters; no address page is opened afterwards from
			// here.
			PageTools.displayPage("LoginPage", null);
		} else {
			//打开新增地址页面，AddressOptionType为1表示新增
			Bundle params = new Bundle();
			params.putInt("AddressOptionType", 1);
			PageTools.displayPage("AddressOptPage", params);
		}
	}
	
	@Override
	public void onLeftButtonClick(View v) {
		// The left button goes back through the shared page stack rather than closing this view
		// directly.
		PageTools.getInstance().back();
	}
}
