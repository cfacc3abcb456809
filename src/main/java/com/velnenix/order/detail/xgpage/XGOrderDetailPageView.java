/*
 * Shows one order's details under a fixed navigation bar, with the rest in a scroll view that
 * holds order info and then one of two pairs: a face-number input with a bind button, or the bound
 * express number with a logistics query button. setInfo keeps the list item and requests the full
 * details. Every request's reply comes back to onNetworkCallback, which fills the info view and
 * picks the pair by whether the returned expressNo is empty. A bind click sends the typed number,
 * kept in mMianDanNum so success can display it and the query button can pass it on.
 */
package com.velnenix.order.detail.xgpage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.order.detail.info.BindFaceNumInfo;
import com.velnenix.order.detail.info.CancelOrderInfo;
import com.velnenix.order.detail.request.BindFaceNumInfoRequest;
import com.velnenix.order.detail.request.CancelOrderRequest;
import com.velnenix.order.detail.request.OrderInfoRequest;
import com.velnenix.order.detail.view.InputFaceNumberView;
import com.velnenix.order.detail.view.MianDanView;
import com.velnenix.order.detail.view.XGOrderInfoView;
import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

/**
 * The page listens to its own buttons, to both navigation bar buttons and to every network request
 * it sends, so all replies reach onNetworkCallback.
 */
public class XGOrderDetailPageView extends RelativeLayout implements
		NetworkListener, View.OnClickListener, NavigationBar.OnLeftButtonClickListener,
		NavigationBar.OnRightButtonClickListener {

	private Context mContext = null;

	private NavigationBar mNavigationBar = null;
	
	private XGOrderInfoView orderInfoView = null;
	
	private MianDanView mianDanNumView = null;
	
	private Button searchBtn = null;
	
	private InputFaceNumberView faceNumView = null;
	
	private Button bindFaceNumBtn = null;
	
	private OrderListItemInfo mInfo = null;
	
	/**
	 * Id counter advanced by pre-increment before each use: navigation bar 1001, order info 1002,
	 * express number view 1003, input view 1004; the BELOW rules read these ids.
	 */
	private int viewId = 1000;
	
	/**
	 * Express number shown and handed to the logistics page; filled from the server's expressNo,
	 * or from the typed text at a bind click before the request goes out.
	 */
	private String mMianDanNum = null;

	private RelativeLayout myLayout = null;
	
	/**
	 * Only records the display state; display and hide change nothing else.
	 */
	private boolean isDisplaying = false;
	
	public XGOrderDetailPageView(Context context) {
		super(context);
		mContext = context;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);
		this.setBackgroundColor(Color.WHITE);

		//界面高度不固定，内容放在scrollView中，导航栏之下
		ScrollView mScrollView = new ScrollView(context);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Leaves px(96) at the top for the navigation bar, which is added to this layout directly,
		// not to the scroll view, so it does not scroll with the content.
		scrollParams.topMargin = CommonTools.px(96);
		mScrollView.setLayoutParams(scrollParams);
		myLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		myLayout.setLayoutParams(contentParams);

		mNavigationBar = new NavigationBar(getContext());
		mNavigationBar.setId(++viewId);
		this.addView(mNavigationBar);
		
		orderInfoView = new XGOrderInfoView(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, viewId);
		orderInfoView.setLayoutParams(layoutParams);
		orderInfoView.setId(++viewId);
		myLayout.addView(orderInfoView);
		
		// This view and the input view further down are both placed right below the order info
		// view, so they overlap; setBindFaceViewStatus keeps only one of them visible.
		mianDanNumView = new MianDanView(mContext);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(192));
		layoutParams2.addRule(RelativeLayout.BELOW, orderInfoView.getId());
		layoutParams2.topMargin = CommonTools.px(64);
		mianDanNumView.setLayoutParams(layoutParams2);
		mianDanNumView.setId(++viewId);
		// Both pairs start hidden, so until order details load without error only the order info
		// shows.
		mianDanNumView.setVisibility(View.GONE);
		myLayout.addView(mianDanNumView);
		
		searchBtn = new Button(mContext);
		// Width is screen width less px(240) with a px(120) left margin, leaving px(120) on each
		// side so the button is centred; the bind button uses the same numbers.
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(240), CommonTools.px(96));
		layoutParams3.addRule(RelativeLayout.BELOW, mianDanNumView.getId());
		layoutParams3.leftMargin = CommonTools.px(120);
		searchBtn.setLayoutParams(layoutParams3);
		searchBtn.setGravity(Gravity.CENTER);
		searchBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		searchBtn.setIncludeFontPadding(false);
		searchBtn.setSingleLine(true);
		searchBtn.setTextColor(Color.parseColor("#ffffff"));
		searchBtn.setBackgroundColor(Color.parseColor("#ff9000"));
		searchBtn.setText("查询物流信息");
		searchBtn.setVisibility(View.GONE);
		searchBtn.setOnClickListener(this);
		myLayout.addView(searchBtn);
		
		faceNumView = new InputFaceNumberView(mContext);
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(176));
		layoutParams4.addRule(RelativeLayout.BELOW, orderInfoView.getId());
		layoutParams4.topMargin = CommonTools.px(48);
		faceNumView.setLayoutParams(layoutParams4);
		faceNumView.setId(++viewId);
		faceNumView.setVisibility(View.GONE);
		myLayout.addView(faceNumView);
		
		bindFaceNumBtn = new Button(mContext);
		RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(240), CommonTools.px(96));
		layoutParams5.addRule(RelativeLayout.BELOW, faceNumView.getId());
		layoutParams5.leftMargin = CommonTools.px(120);
		layoutParams5.topMargin = CommonTools.px(40);
		bindFaceNumBtn.setLayoutParams(layoutParams5);
		bindFaceNumBtn.setGravity(Gravity.CENTER);
		bindFaceNumBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		bindFaceNumBtn.setIncludeFontPadding(false);
		bindFaceNumBtn.setSingleLine(true);
		bindFaceNumBtn.setTextColor(Color.parseColor("#ffffff"));
		bindFaceNumBtn.setBackgroundResource(R.drawable.add_address_save_btn_bg);
		bindFaceNumBtn.setText("面单绑定");
		bindFaceNumBtn.setVisibility(View.GONE);
		bindFaceNumBtn.setOnClickListener(this);
		myLayout.addView(bindFaceNumBtn);
		
		mScrollView.addView(myLayout);
		this.addView(mScrollView);

	}

	/**
	 * Null info is ignored and the page stays empty. mInfo must be set here before either button
	 * is clicked, since both click paths read it.
	 */
	public void setInfo(OrderListItemInfo info) {
		
		if(info != null){
			
			//根据订单信息定义导航栏的一些组件
			int orderState = 0;
			// A missing or non-numeric status leaves orderState at 0, which counts as cancellable below.
			try {
				orderState = Integer.parseInt(info.orderStatus);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			NavigationInfo barInfo = new NavigationInfo();
			barInfo.title = "订单详情";
			//订单状态小于4时支持取消订单
			if(orderState < 4){
				barInfo.rightText = "取消";
				mNavigationBar.setOnRightButtonClickListener(this);
			}
			barInfo.leftIconResource = R.drawable.navigation_back_button;
			mNavigationBar.setInfo(barInfo);
			mNavigationBar.setOnLeftButtonClickListener(this);
			
			//保存订单列表中的信息实体
			mInfo = info;
			
			//发送网络请求
			OrderInfoRequest mRequest = new OrderInfoRequest(this);
			mRequest.setUserId(ConfigTools.getInstance().getUserId());
			mRequest.setOrderId(info.orderId);
			mRequest.setType(2);
			NetworkManager.getInstance().sendNetworkRequest(mRequest);
		}
	}

	public void display() {

		if (!isDisplaying) {

			isDisplaying = true;

		}

	}

	public void hide() {

		if (isDisplaying) {

			isDisplaying = false;

		}

	}

	public void destroy() {

	}

	/**
	 * A network exception only shows a toast and leaves every view as it was, so after a failed
	 * details load both pairs stay hidden.
	 */
	@Override
	public void onNetworkCallback(NetworkRequest request) {
		
		if(request.isNetworkException()){
			Toast.makeText(mContext, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		}else{
			if (request instanceof OrderInfoRequest) {
				
				OrderInfoRequest reponse = (OrderInfoRequest) request;
				//填充订单信息
				orderInfoView.setInfo(reponse.getOrderDetailInfo());
				// A non-null, non-empty expressNo means a number is already bound; mMianDanNum is
				// filled here so the query button has a number to pass.
				if(reponse.getOrderDetailInfo().expressNo != null && !reponse.getOrderDetailInfo().expressNo.equals("")){//已经绑定面单
					
					setBindFaceViewStatus(false);
					
					mMianDanNum = reponse.getOrderDetailInfo().expressNo;
					
					mianDanNumView.setTVText(reponse.getOrderDetailInfo().expressNo);
					
				}else{//还未绑定面单
					
					setBindFaceViewStatus(true);
				}
				
			}else if(request instanceof BindFaceNumInfoRequest){
				
				BindFaceNumInfoRequest reponse = (BindFaceNumInfoRequest) request;
				BindFaceNumInfo bindinfo = reponse.getBindFaceNumInfo();
				// A null bind result shows no toast and changes no view.
				if(bindinfo != null){
					
					// Only status "1" counts as success; mMianDanNum still holds the number typed
					// at the click, and that is what gets displayed.
					if(bindinfo.status != null && bindinfo.status.equals("1")){
						
						//更新相关UI显示
						setBindFaceViewStatus(false);
						Toast.makeText(mContext, "面单绑定成功！", Toast.LENGTH_SHORT).show();
						
						mianDanNumView.setTVText(mMianDanNum);
					}else{
						Toast.makeText(mContext, "面单绑定失败！", Toast.LENGTH_SHORT).show();
						//保持原有的页面展示
						setBindFaceViewStatus(true);
					}
				}
				
			}else if(request instanceof CancelOrderRequest){
				
				CancelOrderRequest reponse = (CancelOrderRequest) request;
				CancelOrderInfo cinfo = reponse.getCancelOrderInfo();
				// Success rebuilds the bar info with just the title and back icon, which drops the
				// cancel text from the right side.
				if(cinfo != null && "1".equals(cinfo.status)){//取消订单成功
					
					Toast.makeText(mContext, "订单取消成功！", Toast.LENGTH_SHORT).show();
					//去掉导航栏右边的取消按钮
					NavigationInfo barInfo = new NavigationInfo();
					barInfo.title = "订单详情";
					barInfo.leftIconResource = R.drawable.navigation_back_button;
					mNavigationBar.setInfo(barInfo);
				}else{
					Toast.makeText(mContext, "订单取消失败！", Toast.LENGTH_SHORT).show();
				}
				
			}
		}
	}
	
	/**
	 * 设定面单绑定按钮的展示状态
	 * */
	private void setBindFaceViewStatus(boolean isShowBindFaceView){
		// true shows the input and bind button and hides the express number and query button;
		// false does the reverse, so one pair is visible at a time.
		if(isShowBindFaceView){
			
			faceNumView.setVisibility(View.VISIBLE);
			bindFaceNumBtn.setVisibility(View.VISIBLE);
			mianDanNumView.setVisibility(View.GONE);
			searchBtn.setVisibility(View.GONE);
			
		}else{
			
			faceNumView.setVisibility(View.GONE);
			bindFaceNumBtn.setVisibility(View.GONE);
			mianDanNumView.setVisibility(View.VISIBLE);
			searchBtn.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onLeftButtonClick(View v) {
		
		PageTools.getInstance().back();
	}

	@Override
	public void onRightButtonClick(View v) {
		
	}

	@Override
	public void onClick(View v) {
		
		// The typed number goes into mMianDanNum before the request, so it stays there even if
		// binding fails; null or empty input stops with a toast and sends nothing.
		if(v == bindFaceNumBtn){
			
			mMianDanNum = faceNumView.getEditTextContent();
			if(mMianDanNum == null || mMianDanNum.equals("")){
				Toast.makeText(mContext, "面单号填写不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			//网络请求绑定面单信息
			BindFaceNumInfoRequest mRequest = new BindFaceNumInfoRequest(this);
			mRequest.setOrderId(mInfo.orderId);
			mRequest.setAppDifference(1);
			mRequest.setExpressNo(mMianDanNum);
			NetworkManager.getInstance().sendNetworkRequest(mRequest);
		}
		// The query button is shown only in the bound state, where mMianDanNum has been set from
		// the server or a successful bind; the express id comes from the list item.
		if(v == searchBtn){
			
			//传入面单号和快递公司，打开物流详情页
			Bundle mBundle = new Bundle();
			mBundle.putString("expressNo", mMianDanNum);
			mBundle.putString("expressId", mInfo.expressId);
			PageTools.displayPage("SearchExpressDetailPage", mBundle);
		}
	}
	
	/**
	 * Replaces the input's text; nothing is sent until the bind button is clicked.
	 */
	public void setSanRes2InputView(String sanRes){
		faceNumView.setEditTextContent(sanRes);
	}
}
