/*
 * Builds the white order-detail panel: a fixed vertical stack of rows for order number, sender,
 * phone, address, description, remark and order date, then three extra detail rows that start
 * hidden. setInfo fills the rows from an OrderDetailInfo and, from the parsed order status,
 * decides which extra rows appear and which fields they show. Each row is pinned BELOW the
 * previous row's id, so the ids handed out from viewId set the stacking order. A final grey line
 * sits under the last row. display and hide only flip a flag.
 */
package com.velnenix.order.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.order.detail.info.OrderDetailInfo;
import com.velnenix.support.CommonTools;

public class ConOrderInfoView extends RelativeLayout{
	private Context mContext               = null;
	private ConOrderIdView orderIdView     = null;
	private OrderDetailTextView nameTV     = null;
	private OrderDetailTextView teleTV     = null;
	private OrderAddressView addressTV     = null;
	private OrderDetailTextView desTV      = null;
	private OrderDetailTextView noteTV      = null;
	private OrderDetailTextView dateTV     = null;
	private OrderDetailTextView mDetailTV1 = null;
	private OrderDetailTextView mDetailTV2 = null; 
	private OrderDetailTextView mDetailTV3 = null; 
	/**
	 * Id counter shared by every row: each row takes ++viewId, so ids run 1001 (orderIdView) to
	 * 1010 (mDetailTV3), and after the constructor viewId holds the id of the last row.
	 */
	private int viewId = 1000;


	public ConOrderInfoView(Context context) {
		super(context);
		mContext = context;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
		this.setBackgroundColor(Color.parseColor("#ffffff"));

		// 订单编号布局
		orderIdView = new ConOrderIdView(mContext);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(100));
		orderIdView.setLayoutParams(lp1);
		orderIdView.setId(++viewId);
		addView(orderIdView);
		
		// 寄件人姓名布局
		nameTV = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(82));
		// Each row uses the previous row's id in a BELOW rule, so the rows stack in the order they
		// are created. Inserting a row means pointing it at its predecessor and repointing its
		// successor.
		lp2.addRule(RelativeLayout.BELOW, orderIdView.getId());
		nameTV.setLayoutParams(lp2);
		nameTV.setId(++viewId);
		addView(nameTV);
		
		// 寄件人电话布局
		teleTV = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(82));
		lp3.addRule(RelativeLayout.BELOW, nameTV.getId());
		teleTV.setLayoutParams(lp3);
		teleTV.setId(++viewId);
		addView(teleTV);
		
		// 寄件人地址布局
		addressTV = new OrderAddressView(mContext);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(164));
		lp4.addRule(RelativeLayout.BELOW, teleTV.getId());
		addressTV.setLayoutParams(lp4);
		addressTV.setId(++viewId);
		addView(addressTV);
		
		// 物品描述布局
		desTV = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(82));
		lp5.addRule(RelativeLayout.BELOW, addressTV.getId());
		desTV.setLayoutParams(lp5);
		desTV.setId(++viewId);
		addView(desTV);
		
		// 备注布局
		noteTV = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(82));
		lp6.addRule(RelativeLayout.BELOW, desTV.getId());
		noteTV.setLayoutParams(lp6);
		noteTV.setId(++viewId);
		addView(noteTV);
		
		// 下订单日期布局
		dateTV = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(82));
		lp7.addRule(RelativeLayout.BELOW, noteTV.getId());
		dateTV.setLayoutParams(lp7);
		dateTV.setId(++viewId);
		addView(dateTV);
		
		// 对象详情布局1
		mDetailTV1 = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(82));
		lp8.addRule(RelativeLayout.BELOW, dateTV.getId());
		mDetailTV1.setLayoutParams(lp8);
		mDetailTV1.setId(++viewId);
		// The three detail rows start GONE and are only shown by setInfo for statuses 3, 4 and 6.
		mDetailTV1.setVisibility(View.GONE);
		addView(mDetailTV1);
		
		// 对象详情布局2
		mDetailTV2 = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(82));
		lp9.addRule(RelativeLayout.BELOW, mDetailTV1.getId());
		mDetailTV2.setLayoutParams(lp9);
		mDetailTV2.setId(++viewId);
		mDetailTV2.setVisibility(View.GONE);
		addView(mDetailTV2);
		
		// 对象详情布局3
		mDetailTV3 = new OrderDetailTextView(mContext);
		RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(82));
		lp10.addRule(RelativeLayout.BELOW, mDetailTV2.getId());
		mDetailTV3.setLayoutParams(lp10);
		mDetailTV3.setId(++viewId);
		mDetailTV3.setVisibility(View.GONE);
		addView(mDetailTV3);
		
		// 分割线
		View line = new View(mContext);
		RelativeLayout.LayoutParams lp100 = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH-CommonTools.px(48), 1);
		lp100.leftMargin = CommonTools.px(24);
		// viewId is 1010 here, mDetailTV3's id, so the line goes under the last detail row.
		// RelativeLayout follows a GONE anchor's own BELOW rule, so when the detail rows are
		// hidden the line lands under the last visible row, such as dateTV.
		lp100.addRule(RelativeLayout.BELOW, viewId);
		
		
		line.setLayoutParams(lp100);
		line.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(line);
	}

	/**
	 * 输入实例化信息
	 * 
	 * @param info
	 */
	public void setInfo(OrderDetailInfo info) {
		// With no info, the five plain rows get their labels and an empty value. orderIdView, the
		// address row and the detail rows keep whatever they showed before.
		if(info==null){
			nameTV.setTVText("寄  件  人", null);
			teleTV.setTVText("电        话", null);
			desTV.setTVText("描        述", null);
			noteTV.setTVText("备        注", null);
			dateTV.setTVText("下单日期", null);
		}else{
			// 取消、派件中、已签收根据订单状态隐藏或者显示布局
			int mOrderState = 0;
			try {
				// A status string that is null or not a number lands in the catch and leaves
				// mOrderState at 0, which matches no case below, so all three detail rows stay
				// hidden.
				mOrderState = Integer.parseInt(info.orderStatus);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Hiding all three first means a repeated call drops rows shown for an earlier status.
			// For example, going from status 6 to 3 hides mDetailTV3 again.
			mDetailTV1.setVisibility(View.GONE);
			mDetailTV2.setVisibility(View.GONE);
			mDetailTV3.setVisibility(View.GONE);
			if(mOrderState==3){
				mDetailTV1.setVisibility(View.VISIBLE);
				mDetailTV2.setVisibility(View.VISIBLE);
				mDetailTV1.setTVText("快  递  员", info.courierName);
				mDetailTV2.setTVText("派单时间", info.dipatchTime);
			}
			if(mOrderState==4){
				mDetailTV1.setVisibility(View.VISIBLE);
				mDetailTV2.setVisibility(View.VISIBLE);
				mDetailTV3.setVisibility(View.VISIBLE);
				mDetailTV1.setTVText("快  递  员", info.courierName);
				// Status 4 reads the same dipatchTime field that status 3 shows, but under a
				// different label.
				mDetailTV2.setTVText("取件时间", info.dipatchTime);
				mDetailTV3.setTVText("绑定对象", info.bind);
			}
			if(mOrderState==6){
				mDetailTV1.setVisibility(View.VISIBLE);
				mDetailTV2.setVisibility(View.VISIBLE);
				mDetailTV3.setVisibility(View.VISIBLE);
				mDetailTV1.setTVText("取消对象", info.bind);
				mDetailTV2.setTVText("取消时间", info.recordTime);
				mDetailTV3.setTVText("取消原因", info.reson);
			}
			
			// The header row gets the raw status string, not the parsed int, so its text does not
			// depend on the parse above.
			orderIdView.setTVText(info.orderId, info.orderStatus);
			nameTV.setTVText("寄  件  人", info.userName);
			teleTV.setTVText("电        话", info.senderPhone);
			addressTV.setAddressTVText(info.orderAddress);
			desTV.setTVText("描        述", info.desc);
			noteTV.setTVText("备        注", info.remark);
			
			dateTV.setTVText("下单日期", info.orderTime);
		}
	}

	private boolean isDisplaying = false;
	/**
	 * Idempotent: a second display() call returns early. Only the flag changes; nothing else on
	 * the panel does.
	 */
	public void display() {
		if (isDisplaying) {
			return;
		}
		isDisplaying = true;
	}

	public void hide() {
		if (!isDisplaying) {
			return;
		}
		isDisplaying = false;
	}

	public void destroy() {

	}

}
