/*
 * Builds, in code, one order row for a list: four bold label and value pairs stacked down the
 * left, with a status text and a cancel button at the right edge. The constructor creates every
 * child and points both the row and the button at the same onClick. setInfo then fills the values
 * and picks the status text from the parsed status code, and it can be called again on the same
 * instance to show another order. onClick reads the order kept by the last non-null setInfo and
 * either sends it on as a cancel message or opens a detail page with it.
 */
package com.velnenix.order.myorder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.customer.R;
import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

public class KDOrderItemView extends RelativeLayout implements View.OnClickListener{

	private Context mContext = null;
	
	/**
	 * Each pair below is a fixed bold label (suffix 1) and the value text placed right of it
	 * (suffix 2).
	 */
	private TextView mOrderIDTV1 = null;
	private TextView mOrderIDTV2 = null;
	
	private TextView mOrderTeleTV1 = null;
	private TextView mOrderTeleTV2 = null;
	
	private TextView mOrderDateTV1 = null;
	private TextView mOrderDateTV2 = null;
	
	private TextView mOrderAddress1 = null;
	private TextView mOrderAddress2 = null;
	
	private TextView mOrderStatusTV = null;
	
	private TextView mCancelOrderTV = null;
	
	
	/**
	 * Order shown by the row and handed on by both click paths; it stays null until setInfo gets a
	 * non-null item.
	 */
	private OrderListItemInfo mInfo = null;
	
	/**
	 * Id counter for the children: each takes ++viewId, so the ten ids run from 1001 to 1010 in
	 * creation order. RelativeLayout rules refer to these ids, so a view must get its id before a
	 * later rule reads it with getId().
	 */
	private int viewId = 1000;
	private boolean isDisplaying = false;
	
	public KDOrderItemView(Context context) {
		super(context);
		mContext = context;
		
		// AbsListView.LayoutParams are the params a ListView or GridView expects from its item
		// views; the row height is fixed at px(188).
		AbsListView.LayoutParams mAbsParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT,
                CommonTools.px(188));
		this.setLayoutParams(mAbsParams);
		// The whole row is clickable, and onClick tells a row tap from a cancel tap by comparing
		// the view it receives.
		this.setOnClickListener(this);
		
		
		mOrderIDTV1 = new TextView(mContext);
		// Only the first line has a top margin of px(28); the later lines stack directly below it
		// with no gap, each px(32) high.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonTools.px(32));
		params.topMargin = CommonTools.px(28);
		params.leftMargin = CommonTools.px(36);
		mOrderIDTV1.setLayoutParams(params);
		mOrderIDTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mOrderIDTV1.setIncludeFontPadding(false);
		mOrderIDTV1.setGravity(Gravity.CENTER);
		mOrderIDTV1.setTextColor(Color.parseColor("#444444"));
		mOrderIDTV1.setSingleLine(true);
		mOrderIDTV1.setPadding(0, 0, 0, 0);
		mOrderIDTV1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mOrderIDTV1.setId(++viewId);
		mOrderIDTV1.setText("订单号码：");
		this.addView(mOrderIDTV1);
		
		
		mOrderIDTV2 = new TextView(mContext);
		// MATCH_PARENT together with RIGHT_OF makes the value fill from the label's right edge to
		// the row's right edge.
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(32));
		params1.addRule(RelativeLayout.RIGHT_OF, mOrderIDTV1.getId());
		params1.topMargin = CommonTools.px(28);
		mOrderIDTV2.setLayoutParams(params1);
		mOrderIDTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mOrderIDTV2.setIncludeFontPadding(false);
		mOrderIDTV2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mOrderIDTV2.setTextColor(Color.parseColor("#666666"));
		mOrderIDTV2.setSingleLine(true);
		// The right padding of px(180) keeps the value text clear of the right column, where the
		// cancel button takes px(128) of width plus a px(28) margin, px(156) in all.
		mOrderIDTV2.setPadding(CommonTools.px(30), 0, CommonTools.px(180), 0);
		mOrderIDTV2.setId(++viewId);
		this.addView(mOrderIDTV2);
		
		
		mOrderTeleTV1 = new TextView(mContext);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonTools.px(32));
		// Each label is placed below the label of the line above, not below its value; labels and
		// values share the px(32) height, so the two columns stay level.
		params2.addRule(RelativeLayout.BELOW, mOrderIDTV1.getId());
		params2.leftMargin = CommonTools.px(36);
		mOrderTeleTV1.setLayoutParams(params2);
		mOrderTeleTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mOrderTeleTV1.setIncludeFontPadding(false);
		mOrderTeleTV1.setGravity(Gravity.CENTER);
		mOrderTeleTV1.setTextColor(Color.parseColor("#444444"));
		mOrderTeleTV1.setSingleLine(true);
		mOrderTeleTV1.setPadding(0, 0, 0, 0);
		mOrderTeleTV1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mOrderTeleTV1.setId(++viewId);
		mOrderTeleTV1.setText("手机号码：");
		this.addView(mOrderTeleTV1);
		
		
		mOrderTeleTV2 = new TextView(mContext);
		LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(32));
		// A value needs two rules, BELOW for its line and RIGHT_OF for its column, because
		// RelativeLayout positions a child only through its rules and margins.
		params3.addRule(RelativeLayout.BELOW, mOrderIDTV1.getId());
		params3.addRule(RelativeLayout.RIGHT_OF, mOrderTeleTV1.getId());
		mOrderTeleTV2.setLayoutParams(params3);
		mOrderTeleTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mOrderTeleTV2.setIncludeFontPadding(false);
		mOrderTeleTV2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mOrderTeleTV2.setTextColor(Color.parseColor("#666666"));
		mOrderTeleTV2.setSingleLine(true);
		mOrderTeleTV2.setPadding(CommonTools.px(30), 0, CommonTools.px(180), 0);
		mOrderTeleTV2.setId(++viewId);
		this.addView(mOrderTeleTV2);
		
		
		mOrderDateTV1 = new TextView(mContext);
		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonTools.px(32));
		params4.addRule(RelativeLayout.BELOW, mOrderTeleTV1.getId());
		params4.leftMargin = CommonTools.px(36);
		mOrderDateTV1.setLayoutParams(params4);
		mOrderDateTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mOrderDateTV1.setIncludeFontPadding(false);
		mOrderDateTV1.setGravity(Gravity.CENTER);
		mOrderDateTV1.setTextColor(Color.parseColor("#444444"));
		mOrderDateTV1.setSingleLine(true);
		mOrderDateTV1.setPadding(0, 0, 0, 0);
		mOrderDateTV1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mOrderDateTV1.setId(++viewId);
		mOrderDateTV1.setText("下单时间：");
		this.addView(mOrderDateTV1);
		
		
		mOrderDateTV2 = new TextView(mContext);
		LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(32));
		params5.addRule(RelativeLayout.BELOW, mOrderTeleTV1.getId());
		params5.addRule(RelativeLayout.RIGHT_OF, mOrderDateTV1.getId());
		mOrderDateTV2.setLayoutParams(params5);
		mOrderDateTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mOrderDateTV2.setIncludeFontPadding(false);
		mOrderDateTV2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mOrderDateTV2.setTextColor(Color.parseColor("#666666"));
		mOrderDateTV2.setSingleLine(true);
		mOrderDateTV2.setPadding(CommonTools.px(30), 0, CommonTools.px(180), 0);
		mOrderDateTV2.setId(++viewId);
		this.addView(mOrderDateTV2);
		
		
		mOrderAddress1 = new TextView(mContext);
		LayoutParams params6 = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonTools.px(32));
		params6.addRule(RelativeLayout.BELOW, mOrderDateTV1.getId());
		params6.leftMargin = CommonTools.px(36);
		mOrderAddress1.setLayoutParams(params6);
		mOrderAddress1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mOrderAddress1.setIncludeFontPadding(false);
		mOrderAddress1.setGravity(Gravity.CENTER);
		mOrderAddress1.setTextColor(Color.parseColor("#444444"));
		mOrderAddress1.setSingleLine(true);
		mOrderAddress1.setPadding(0, 0, 0, 0);
		mOrderAddress1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mOrderAddress1.setId(++viewId);
		mOrderAddress1.setText("下单地址：");
		this.addView(mOrderAddress1);
		
		
		mOrderAddress2 = new TextView(mContext);
		LayoutParams params7 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(32));
		params7.addRule(RelativeLayout.BELOW, mOrderDateTV1.getId());
		params7.addRule(RelativeLayout.RIGHT_OF, mOrderAddress1.getId());
		mOrderAddress2.setLayoutParams(params7);
		mOrderAddress2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mOrderAddress2.setIncludeFontPadding(false);
		mOrderAddress2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mOrderAddress2.setTextColor(Color.parseColor("#666666"));
		mOrderAddress2.setSingleLine(true);
		mOrderAddress2.setPadding(CommonTools.px(30), 0, CommonTools.px(180), 0);
		mOrderAddress2.setId(++viewId);
		this.addView(mOrderAddress2);
		
		
		mOrderStatusTV = new TextView(mContext);
		LayoutParams params8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The status text is pinned to the top-right corner and does not depend on the left
		// column.
		params8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params8.topMargin = CommonTools.px(10);
		params8.rightMargin = CommonTools.px(28);
		mOrderStatusTV.setLayoutParams(params8);
		mOrderStatusTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(22));
		mOrderStatusTV.setIncludeFontPadding(false);
		mOrderStatusTV.setGravity(Gravity.CENTER);
		mOrderStatusTV.setTextColor(Color.parseColor("#ff5000"));
		mOrderStatusTV.setSingleLine(true);
		mOrderStatusTV.setPadding(0, CommonTools.px(12), 0, CommonTools.px(12));
		mOrderStatusTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mOrderStatusTV.setId(++viewId);
		this.addView(mOrderStatusTV);
		
		
		mCancelOrderTV = new TextView(mContext);
		// The button has a fixed size of px(128) by px(48) and sits below the status text through
		// its id. It uses the same right margin of px(28), so the two line up on the right.
		LayoutParams params9 = new LayoutParams(CommonTools.px(128), CommonTools.px(48));
		params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params9.addRule(RelativeLayout.BELOW, mOrderStatusTV.getId());
		params9.rightMargin = CommonTools.px(28);
		mCancelOrderTV.setLayoutParams(params9);
		mCancelOrderTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(22));
		mCancelOrderTV.setIncludeFontPadding(false);
		mCancelOrderTV.setGravity(Gravity.CENTER);
		mCancelOrderTV.setTextColor(Color.parseColor("#ffffff"));
		mCancelOrderTV.setBackgroundResource(R.drawable.add_address_save_btn_bg);
		mCancelOrderTV.setSingleLine(true);
		mCancelOrderTV.setPadding(0, CommonTools.px(12), 0, CommonTools.px(12));
		mCancelOrderTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mCancelOrderTV.setId(++viewId);
		mCancelOrderTV.setText("取消订单");
		// The button has its own listener, so a tap on it reaches the cancel branch of onClick and
		// is not treated as a row tap.
		mCancelOrderTV.setOnClickListener(this);
		this.addView(mCancelOrderTV);
		
	}
	
	
	/**
	 * A null item is ignored, so the row keeps showing its earlier content and mInfo. Otherwise
	 * the four value texts are copied from the item, and the status text is chosen from
	 * orderStatus parsed as an int.
	 */
	public void setInfo(OrderListItemInfo info){
		if(info != null){
			mInfo = info;
			
			mOrderIDTV2.setText(info.orderId);
			mOrderAddress2.setText(info.orderAddress);
			mOrderDateTV2.setText(info.orderTime);
			mOrderTeleTV2.setText(info.senderPhone);
			
			int orderStatus = 0;
			try {
				// A null or non-numeric status throws here; the exception is printed and
				// orderStatus stays 0, which falls to the default case. For example, "4" gives the
				// case 4 text, while "x" gives the label alone.
				orderStatus = Integer.parseInt(info.orderStatus);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Codes 2, 3, 4 and 6 have a text. Any other code shows the label alone, so a reused
			// row does not keep the status of an earlier setInfo call.
			switch (orderStatus) {
			case 2:
				mOrderStatusTV.setText("状态： 待派单");
				break;
			case 3:
				mOrderStatusTV.setText("状态： 已派单");
				break;
			case 4:
				mOrderStatusTV.setText("状态： 已取件");
				break;
			case 6:
				mOrderStatusTV.setText("状态： 已取消");
				break;
			default:
				mOrderStatusTV.setText("状态： ");
				break;
			}
			isDisplaying = false;
			display();
		}
	}
	
	
	public void display(){
		if(isDisplaying){
		}
	}
	
	
	public void hide(){
		if(isDisplaying){
			isDisplaying = false;
		}
	}
	
	
	public void destroy(){
	}


	@Override
	public void onClick(View v) {
		// Cancel tap: the order is put in a map under "CancelOrderInfo" and sent as message 0 to
		// the page named "FirstPage".
		if(v == mCancelOrderTV){
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("CancelOrderInfo", mInfo);
			PageTools.getInstance().sendMessage("FirstPage", 0, params);
		}else if(v == this){
			// Row tap: putParcelable requires OrderListItemInfo to be Parcelable. If setInfo never
			// received a non-null item, null is passed in this branch and in the cancel branch
			// alike.
			Bundle params = new Bundle();
			params.putParcelable("OrderDetailInfo", mInfo);
			PageTools.displayPage("XGOrderDetailPage", params);
		}
	}
	
}
