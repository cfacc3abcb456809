/*
 * Shows an order-id row: a fixed label, the order id beside it, and a small bold orange state
 * badge pinned to the right. The badge stays hidden until setTVText receives a non-null state
 * string. setTVText parses that string as a number and maps it to one of four fixed labels.
 */
package com.velnenix.order.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

public class XGOrderIdView extends RelativeLayout {
	private Context mContext = null;
	private TextView mOrderIdTV1 = null;
	private TextView mOrderIdTV2 = null;
	private TextView orderStateTV = null;
	
	
	public XGOrderIdView(Context context) {
		super(context);
		mContext = context;
		this.setBackgroundColor(Color.parseColor("#ffffff"));
		
		mOrderIdTV1 = new TextView(mContext);
		RelativeLayout.LayoutParams paramsTV1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonTools.px(100));
		paramsTV1.leftMargin = CommonTools.px(48);
		mOrderIdTV1.setLayoutParams(paramsTV1);
		mOrderIdTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		mOrderIdTV1.setIncludeFontPadding(false);
		mOrderIdTV1.setGravity(Gravity.CENTER );
		mOrderIdTV1.setTextColor(Color.parseColor("#666666"));
		mOrderIdTV1.setSingleLine();
		// Id 1000 anchors the order id's RIGHT_OF rule, and it only has to be unique among this
		// layout's children.
		mOrderIdTV1.setId(1000);
		mOrderIdTV1.setText("订单号：");
		this.addView(mOrderIdTV1);
		
		mOrderIdTV2 = new TextView(mContext);
		RelativeLayout.LayoutParams paramsTV2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonTools.px(100));
		paramsTV2.addRule(RelativeLayout.RIGHT_OF, mOrderIdTV1.getId());
		paramsTV2.leftMargin = CommonTools.px(30);
		// The px(178) right margin clears the px(144)-wide badge plus its px(24) right margin, so
		// a long id stops short of the badge.
		paramsTV2.rightMargin = CommonTools.px(178);
		mOrderIdTV2.setLayoutParams(paramsTV2);
		mOrderIdTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		mOrderIdTV2.setIncludeFontPadding(false);
		mOrderIdTV2.setGravity(Gravity.CENTER );
		mOrderIdTV2.setTextColor(Color.parseColor("#666666"));
		mOrderIdTV2.setSingleLine();
		this.addView(mOrderIdTV2);
		
		orderStateTV= new TextView(mContext);
		RelativeLayout.LayoutParams paramsStateTV = new RelativeLayout.LayoutParams(CommonTools.px(144), CommonTools.px(40));
		paramsStateTV.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsStateTV.rightMargin = CommonTools.px(24);
		// A top margin of px(36) lowers the px(40)-high badge into the px(100)-high row instead of
		// leaving it against the top edge.
		paramsStateTV.topMargin = CommonTools.px(36);
		orderStateTV.setLayoutParams(paramsStateTV);
		orderStateTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(22));
		orderStateTV.setIncludeFontPadding(false);
		orderStateTV.setGravity(Gravity.CENTER );
		orderStateTV.setTextColor(Color.parseColor("#ffffff"));
		orderStateTV.setSingleLine();
		orderStateTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		orderStateTV.setBackgroundColor(Color.parseColor("#ff9000"));
		// The badge starts hidden; setTVText shows it with the state.
		orderStateTV.setVisibility(View.GONE);
		this.addView(orderStateTV);
	}
	
	/**
	 * Detaches every child view, so the row shows nothing afterwards even if setTVText is called
	 * again.
	 */
	public void destroy(){
		removeAllViews();
	}
	
	public void setTVText(String orderId, String orderState){
		mOrderIdTV2.setText(orderId);
		
		// A null state leaves the badge as it was: hidden on first use, or still showing the
		// previous state.
		if(orderState != null){
			int orderStateInt = 0;
			try{
				// A string that is not an integer is logged, and the code stays 0, which no case
				// matches.
				orderStateInt = Integer.parseInt(orderState);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			String orderStateStr = "";
			// Only codes 2, 3, 4 and 6 have labels; "3", for example, selects the second one. Any
			// other value, such as 5 or a failed parse, leaves orderStateStr empty, so the badge
			// shows only its prefix.
			switch(orderStateInt){
			case 2:
				orderStateStr = "待派单";
				break;
			case 3:
				orderStateStr = "已派单";
				break;
			case 4:
				orderStateStr = "已取件";
				break;
			case 6:
				orderStateStr = "已取消";
				break;
			}
			orderStateTV.setText("状态  "+orderStateStr);
			// The badge becomes visible for every non-null state, including states that have no
			// label.
			orderStateTV.setVisibility(View.VISIBLE);
		}
	}
}
