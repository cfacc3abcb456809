/*
 * Consumer order detail screen: a navigation bar sits above a scroll view that holds the order
 * info, a number display with a tracking button, and a number input with a bind button. setInfo
 * sends an OrderInfoRequest, and onNetworkCallback drives the screen from each reply. The order
 * status decides whether cancelling is offered and which of the two panels shows. A bind reply
 * switches to the number display, and a cancel reply marks the order cancelled and broadcasts a
 * data change. mInfo is shared by every request handler, so setInfo must have received a non-null
 * order before any button sends a request.
 */
package com.velnenix.order.detail.conpage;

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
import com.velnenix.order.detail.info.OrderDetailInfo;
import com.velnenix.order.detail.request.BindFaceNumInfoRequest;
import com.velnenix.order.detail.request.CancelOrderRequest;
import com.velnenix.order.detail.request.OrderInfoRequest;
import com.velnenix.order.detail.view.CancelOrderAlertDialogView;
import com.velnenix.order.detail.view.ConOrderInfoView;
import com.velnenix.order.detail.view.InputFaceNumberView;
import com.velnenix.order.detail.view.MianDanView;
import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;
import com.velnenix.widget.waitingbar.WaitingBarView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConOrderDetailPageView extends RelativeLayout 
			implements CancelOrderAlertDialogView.onClickedListener ,NetworkListener,
					   View.OnClickListener,NavigationBar.OnLeftButtonClickListener,NavigationBar.OnRightButtonClickListener
{
	private Context mContext = null;
	
	private NavigationBar mNavigationBar = null;
	
	private ConOrderInfoView orderInfoView = null;	

	private MianDanView mianDanNumView = null;
	
	private Button searchBtn = null;
	
	private InputFaceNumberView faceNumView =  null;
	
	private Button bindFaceNumBtn = null;
	
	private CancelOrderAlertDialogView mCancelDialogView = null;
	
	private WaitingBarView mWaitingBarView = null;
	
	private OrderListItemInfo mInfo = null;
		
	/**
	 * Views take their ids by pre-incrementing this counter, so the navigation bar gets 1001 and
	 * orderInfoView 1002; each id is assigned before a later view's BELOW rule reads it.
	 */
	private int viewId = 1000;
		
	/**
	 * Holds the number read from the detail reply or last typed for binding; the bind success
	 * toast path and the tracking page both read it.
	 */
	private String mMianDanNum = null;
	
	public ConOrderDetailPageView(Context context) 
	{
		super(context);

		mContext = context;
		
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		setLayoutParams(params);
		
		setBackgroundColor(Color.WHITE);
		
		ScrollView mScrollView=new ScrollView(context);
		
		RelativeLayout.LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// The top margin of px(96) matches the navigation bar height, so the scrolling content
		// starts below the bar.
		params1.topMargin = CommonTools.px(96);
		
		mScrollView.setLayoutParams(params1);

		myLayout = new RelativeLayout(context);
		
		RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		myLayout.setLayoutParams(params2);
		
		// The bottom padding of px(80) leaves space under the last button when the content is
		// scrolled to the end.
		myLayout.setPadding(0, 0, 0, CommonTools.px(80));
		
		mNavigationBar = new NavigationBar(getContext());

		mNavigationBar.setId(++viewId);
		
		NavigationInfo barInfo = new NavigationInfo();

		barInfo.title = "订单详情";
		
		barInfo.leftIconResource = R.drawable.navigation_back_button;
		
		mNavigationBar.setInfo(barInfo);
				
		mNavigationBar.setOnLeftButtonClickListener(this);
		
		addView (mNavigationBar);	
		
		orderInfoView = new ConOrderInfoView(mContext);
		
		RelativeLayout.LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		params3.addRule(RelativeLayout.BELOW, viewId);
		
		orderInfoView.setLayoutParams(params3);
		
		orderInfoView.setId(++viewId);
		
		myLayout.addView(orderInfoView);
		
		mianDanNumView = new MianDanView(mContext);				
		
		RelativeLayout.LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		params4.addRule(RelativeLayout.BELOW, orderInfoView.getId());
		
		params4.topMargin = CommonTools.px(64);
		
		mianDanNumView.setLayoutParams(params4);
		
		mianDanNumView.setId(++viewId);
		
		// Both panels start hidden; setBindFaceViewStatus makes one of them visible after the
		// detail reply arrives.
		mianDanNumView.setVisibility(View.GONE);
		
		myLayout.addView(mianDanNumView);
		
		searchBtn = new Button(mContext);
		
		RelativeLayout.LayoutParams params5 = new LayoutParams(
				CommonTools.SCREEN_WIDTH-CommonTools.px(240), CommonTools.px(96));
		
		params5.addRule(RelativeLayout.BELOW, mianDanNumView.getId());
		
		params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		params5.topMargin = CommonTools.px(58);
		
		searchBtn.setLayoutParams(params5);
		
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
		
		RelativeLayout.LayoutParams params6 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(176));
		
		// faceNumView is placed directly below orderInfoView, the same anchor as mianDanNumView;
		// the two never show together, so they share that space.
		params6.addRule(RelativeLayout.BELOW, orderInfoView.getId());
		
		params6.topMargin = CommonTools.px(48);
		
		faceNumView.setLayoutParams(params6);
		
		faceNumView.setId(++viewId);
		
		faceNumView.setVisibility(View.GONE);
		
		myLayout.addView(faceNumView);
		
		bindFaceNumBtn = new Button(mContext);
		
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(240) , CommonTools.px(96));

		params7.addRule(RelativeLayout.BELOW, faceNumView.getId());
		
		// The width is SCREEN_WIDTH - px(240), and a left margin of px(120) leaves px(120) on each
		// side, which centres the button just as CENTER_HORIZONTAL centres searchBtn.
		params7.leftMargin = CommonTools.px(120);
		
		params7.topMargin = CommonTools.px(40);
		
		bindFaceNumBtn.setLayoutParams(params7);
		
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
		
		addView(mScrollView);
		
		// The dialog and the waiting bar are not added to the layout here; each is shown later
		// through displayNow(this).
		mCancelDialogView = new CancelOrderAlertDialogView(mContext);
		
		mCancelDialogView.setListener(this);
		
		mWaitingBarView = new WaitingBarView(getContext());
		
	}

	private RelativeLayout myLayout = null;
	
	public void setInfo(OrderListItemInfo info)
	{
		// A null order is ignored and sends nothing. The same call runs again after a cancel
		// broadcast to reload the details.
		if (info != null)
		{
			mInfo = info;
			OrderInfoRequest request=new OrderInfoRequest(this);
			request.setUserId(ConfigTools.getInstance().getUserId());
			request.setOrderId(info.orderId);
			request.setType(1);
			NetworkManager.getInstance().sendNetworkRequest(request);
			
			// The waiting bar stays up until onNetworkCallback hides it.
			mWaitingBarView.displayNow(this);
		}
	}
	
	private boolean isDisplaying = false;
	
	public void display()
	{
		// Only flips the flag, so repeated calls have no further effect.
		if (!isDisplaying)
		{
			isDisplaying = true;
		}
	}
	
	public void hide()
	{
		if (isDisplaying)
		{
			isDisplaying = false;
		}
	}
	
	public void destroy()
	{
		
	}

	@Override
	public void onNetworkCallback(NetworkRequest request)
	{
		// The waiting bar is hidden first for every reply, including a network failure, where only
		// a toast follows.
		mWaitingBarView.hideNow();
		
		if (request.isNetworkException())
		{
			Toast.makeText(mContext,"网络不太给力呀，等会儿再试试吧~",Toast.LENGTH_SHORT).show();
		}
		else
		{
			if(request instanceof OrderInfoRequest)
			{
				OrderInfoRequest reponse=(OrderInfoRequest)request;
				
				OrderDetailInfo detailInfo = reponse.getOrderDetailInfo();
				
				if (detailInfo != null)
				{
					orderInfoView.setInfo(detailInfo);
					// A page opened from a notification knows only the order id until now.
					mInfo.expressId = detailInfo.expressId;
				
					
					int mOrderState = 0;
					
					try
					{
						// If orderStatus is not an integer, the exception is swallowed and the
						// state stays 0, which falls into the cancellable range.
						mOrderState = Integer.parseInt(detailInfo.orderStatus);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					// The bar info is rebuilt from scratch, so for example state 5 gets no
					// right-hand text, while state 2 gets the cancel text and the right-button
					// listener.
					NavigationInfo barInfo = new NavigationInfo();
	
					barInfo.title = "订单详情";		
			
					if (mOrderState < 4 && mOrderState >= 0)
					{
						barInfo.rightText = "取消";
						
						mNavigationBar.setOnRightButtonClickListener(this);		
					}
					else if (mOrderState == 6)
					{
						// 订单已取消
						faceNumView.setVisibility(View.GONE);
						
						bindFaceNumBtn.setVisibility(View.GONE);
						
					}
					
					barInfo.leftIconResource = R.drawable.navigation_back_button;
				
					mNavigationBar.setInfo(barInfo);
							
					mNavigationBar.setOnLeftButtonClickListener(this);
	
					// A cancelled order (state 6) keeps both panels hidden. Otherwise a non-empty
					// expressNo shows the number display, and an empty or null one shows the input
					// panel.
					if (mOrderState != 6)
					{
						if(reponse.getOrderDetailInfo().expressNo != null && !reponse.getOrderDetailInfo().expressNo.equals(""))
						{
							setBindFaceViewStatus(false);
							
							mMianDanNum = reponse.getOrderDetailInfo().expressNo;
						
							mianDanNumView.setTVText(reponse.getOrderDetailInfo().expressNo);
						}
						else 
						{
							setBindFaceViewStatus(true);
						}			
					}
				}
			}
			else if (request instanceof BindFaceNumInfoRequest)
			{
				BindFaceNumInfoRequest reponse = (BindFaceNumInfoRequest) request;
				BindFaceNumInfo bindInfo = reponse.getBindFaceNumInfo();
				if (bindInfo != null )
				{
					// Only status "1" counts as bound; any other status, including null, reopens
					// the input. A null bindInfo shows no toast and changes no view.
					if (bindInfo.status != null && bindInfo.status.equals("1"))
					{
						Toast.makeText(mContext, "面单绑定成功！", Toast.LENGTH_SHORT).show();
						
						setBindFaceViewStatus(false);
						
						// mMianDanNum still holds the number that onClick read before it sent the
						// request.
						mianDanNumView.setTVText(mMianDanNum);
					}
					else 
					{
						Toast.makeText(mContext, "面单绑定失败！", Toast.LENGTH_SHORT).show();
						
						setBindFaceViewStatus(true);
					}
				}
				
			}
			else if (request instanceof CancelOrderRequest)
			{
				CancelOrderRequest reponse = (CancelOrderRequest)request;
				
				// Status "1" means cancelled. The local info is marked "6", and the broadcast
				// makes the page call setInfo again, which refetches the details.
				if (reponse.getCancelOrderInfo() != null && reponse.getCancelOrderInfo().status.equals("1"))
				{
					Toast.makeText(mContext, "订单取消成功", Toast.LENGTH_SHORT).show();	
					
					mInfo.orderStatus = "6";
					
					PageTools.getInstance().sendBroadcast(PageTools.BROADCAST_MSG_ORDER_DATA_CHANGE);
				}
				else 
				{
					Toast.makeText(mContext, "订单取消失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Accepts only ASCII letters and digits, so "AB12" matches and "AB-12" fails. Because of the
	 * star, the empty string also matches, so onClick rejects empty input separately.
	 */
	private boolean isMatch(String target)
	{
		boolean status = false;
		if (target == null)
		{
			return false;
		}
		
		Pattern p = Pattern.compile("([0-9]|[a-z]|[A-Z])*");
		
		Matcher m = p.matcher(target);
		status = m.matches();
		return status;
	}
	
	/**
	 * true shows the input field and the bind button; false shows the bound number and the
	 * tracking button. The two pairs are never visible together.
	 */
	private void setBindFaceViewStatus(boolean isShowBindFaceView)
	{
		if (isShowBindFaceView)
		{
			faceNumView.setVisibility(View.VISIBLE);
			
			bindFaceNumBtn.setVisibility(View.VISIBLE);
		
			mianDanNumView.setVisibility(View.GONE);
			
			searchBtn.setVisibility(View.GONE);
		}
		else 
		{
			faceNumView.setVisibility(View.GONE);
			
			bindFaceNumBtn.setVisibility(View.GONE);
		
			mianDanNumView.setVisibility(View.VISIBLE);
			
			searchBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLeftButtonClick(View v)
	{
		PageTools.getInstance().back();
	}

	@Override
	public void onRightButtonClick(View v)
	{
		// The listener for this button is set only when the status falls in 0..3.
		mCancelDialogView.displayNow(this);
	}


	/**
	 * Set after an entry is rejected. If the next bind click is a fast double-click, it is
	 * swallowed and the flag is cleared, so a quick repeat tap does not raise a second toast.
	 */
	private boolean mark = false;
	@Override
	public void onClick(View v)
	{
		if (v == bindFaceNumBtn)
		{
			if(mark && CommonTools.getInstance().isFastDoubleClick())
			{
				mark = false;
				return;
			}
			
			// The field is overwritten even when the entry is then rejected; searchBtn stays
			// hidden while the input panel shows.
			mMianDanNum = faceNumView.getEditTextContent();
			
			if (mMianDanNum == null || mMianDanNum.equals("") || !isMatch(mMianDanNum))
			{
				mark = true;
				
				Toast.makeText(mContext,"请重新核对面单号~~",Toast.LENGTH_SHORT).show();
				
				return;
			}
			
			mWaitingBarView.displayNow(this);
			
			BindFaceNumInfoRequest request = new BindFaceNumInfoRequest(this);
		
			request.setOrderId(mInfo.orderId);
			
			request.setAppDifference(1);
			
			request.setExpressNo(mMianDanNum);
			
			NetworkManager.getInstance().sendNetworkRequest(request);
		}
		
		// This is a separate if rather than an else, but only one button can be the clicked view.
		if (v == searchBtn)
		{
			// Tracking uses the last bound or entered number along with the order's expressId, as
			// its detail gave it.
			Bundle params = new Bundle();
			params.putString("expressNo", mMianDanNum);
			params.putString("expressId", mInfo.expressId);
			PageTools.displayPage("SearchExpressDetailPage", params);
		
		}
	}
	
	/**
	 * Receives the "result" string that the page takes from an activity result and puts it into
	 * the input field.
	 */
	public void setSanRes2InputView(String text) 
	{
		faceNumView.setEditTextContent(text);	
	}

	@Override
	public void onNoBtnClickedListener()
	{
		
	}

	@Override
	public void onYesBtnClickedListener()
	{
		// The reply is handled in the CancelOrderRequest branch of onNetworkCallback, which also
		// hides this waiting bar.
		mWaitingBarView.displayNow(this);
		CancelOrderRequest request = new CancelOrderRequest(this);
		request.setOrderId(mInfo.orderId);
		NetworkManager.getInstance().sendNetworkRequest(request);
	}
	
}
