/*
 * Stacks the order-detail rows into one white full-size panel. The order-id row is on top,
 * followed by name, phone, address, description, note and order date, each placed BELOW the row
 * before it, with a grey rule under the last. setInfo fills the rows from one OrderDetailInfo.
 * display and hide only track whether the panel is showing.
 */
package com.velnenix.order.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.order.detail.info.OrderDetailInfo;
import com.velnenix.support.CommonTools;

public class XGOrderInfoView extends RelativeLayout{
	private Context mContext = null;
	private XGOrderIdView orderIdView = null;
	private OrderDetailTextView nameTV = null;
	private OrderTeleTextView teleTV = null;
	private OrderAddressView addressTV = null;
	private OrderDetailTextView desTV = null;
	private OrderDetailTextView noteTV = null;
	private OrderDetailTextView dateTV = null;
	
	// view id
	private int viewId = 1000;
	
	private boolean isDisplaying = false;
	
	public XGOrderInfoView(Context context) {
		super(context);
		mContext = context;
		RelativeLayout.LayoutParams paramsView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(paramsView);
		this.setBackgroundColor(Color.parseColor("#ffffff"));
		
		orderIdView = new XGOrderIdView(mContext);
		// Row heights are px(100) for the order id, px(164) for the address and px(82) for the
		// other five rows. In px units the stack adds up to 100 + 164 + 5 × 82 = 674 before the
		// closing rule.
		RelativeLayout.LayoutParams paramsOrderId = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(100));
		orderIdView.setLayoutParams(paramsOrderId);
		// viewId starts at 1000 and each row takes ++viewId, so ids run from 1001 for this row to
		// 1007 for the date row. Each BELOW rule needs the previous row's id to be set before it
		// is read.
		orderIdView.setId(++viewId);
		this.addView(orderIdView);
		
		nameTV = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams paramsNameTV = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(82));
		paramsNameTV.addRule(RelativeLayout.BELOW, orderIdView.getId());
		nameTV.setLayoutParams(paramsNameTV);
		nameTV.setId(++viewId);
		this.addView(nameTV);
		
		teleTV = new OrderTeleTextView(mContext);
		RelativeLayout.LayoutParams paramsTeleTV = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(82));
		paramsTeleTV.addRule(RelativeLayout.BELOW, nameTV.getId());
		teleTV.setLayoutParams(paramsTeleTV);
		teleTV.setId(++viewId);
		this.addView(teleTV);
		
		addressTV = new OrderAddressView(mContext);
		RelativeLayout.LayoutParams paramsAddressTV = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(164));
		paramsAddressTV.addRule(RelativeLayout.BELOW, teleTV.getId());
		addressTV.setLayoutParams(paramsAddressTV);
		addressTV.setId(++viewId);
		this.addView(addressTV);
		
		desTV = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams paramsDesTV = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(82));
		paramsDesTV.addRule(RelativeLayout.BELOW, addressTV.getId());
		desTV.setLayoutParams(paramsDesTV);
		desTV.setId(++viewId);
		this.addView(desTV);
		
		noteTV = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams paramsNoteTV = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(82));
		paramsNoteTV.addRule(RelativeLayout.BELOW, desTV.getId());
		noteTV.setLayoutParams(paramsNoteTV);
		noteTV.setId(++viewId);
		this.addView(noteTV);
		
		dateTV = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams paramsDateTV = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(82));
		paramsDateTV.addRule(RelativeLayout.BELOW, noteTV.getId());
		dateTV.setLayoutParams(paramsDateTV);
		dateTV.setId(++viewId);
		this.addView(dateTV);
		
		View line2 = new View(mContext);
		// This closing rule matches the one inside the phone row: px(24) in from the left and
		// px(48) narrower than the screen, but placed below the date row.
		RelativeLayout.LayoutParams paramHLL2 = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH-CommonTools.px(48), 1);
		paramHLL2.addRule(RelativeLayout.BELOW, dateTV.getId());
		paramHLL2.leftMargin = CommonTools.px(24);
		line2.setLayoutParams(paramHLL2);
		line2.setBackgroundColor(Color.parseColor("#cccccc"));
		this.addView(line2);
	}
	
	/**
	 * A null info resets the name, phone, description, note and date rows and leaves the order-id
	 * and address rows untouched.
	 */
	public void setInfo(OrderDetailInfo info){
		if(info == null){
			nameTV.setTVText("寄件人:", null);
			teleTV.setTVText("电话:");
			desTV.setTVText("描述:", null);
			noteTV.setTVText("备注: ", null);
			dateTV.setTVText("下单日期:", null);
		}
		else{
			// The order id and status go to the id row together, and that row turns the status
			// string into its badge.
			orderIdView.setTVText(info.orderId, info.orderStatus);
			nameTV.setTVText("寄件人:", info.userName);
			// The sender phone becomes both the text shown and the number dialled when the phone
			// icon is tapped.
			teleTV.setTVText(info.senderPhone);
			addressTV.setAddressTVText(info.orderAddress);
			desTV.setTVText("描述:", info.desc);
			noteTV.setTVText("备注: ", info.remark);
			dateTV.setTVText("下单日期:", info.orderTime);
		}
	}
	
	/**
	 * Sets isDisplaying. A second call without hide in between changes nothing, and hide works the
	 * same way in reverse.
	 */
	public void display(){
		if(!isDisplaying){
			isDisplaying = true;
		}
	}
	
	public void hide(){
		if(isDisplaying){
			isDisplaying = false;
		}
	}
	
	public void destroy(){
		
	}
}
