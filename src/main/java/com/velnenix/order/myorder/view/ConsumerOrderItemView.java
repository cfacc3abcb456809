/*
 * Builds one row of the order list in code and fills it from an OrderListItemInfo. The constructor
 * lays out a white row px(158) high in a RelativeLayout. It has grey bands at the top and bottom,
 * a logo at the left, and three label and value pairs for order number, date and address. At the
 * right are a car image and the order status. setInfo writes the info into the value fields, turns
 * a numeric status into its label and asks the images to display, and a click opens the detail
 * page with that same info.
 */
package com.velnenix.order.myorder.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.customer.R;
import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.image.MyImageView;

public class ConsumerOrderItemView extends RelativeLayout implements View.OnClickListener
{
	/**
	 * View id given to the status value so that the status label can be placed LEFT_OF it.
	 */
	private static final int STATE_ID = 100;
	private Context mContext = null;
	private MyImageView logoIV = null;
	private TextView orderIDTV1 = null;
	private TextView orderIDTV2 = null;
	private TextView orderDateTV1 = null;
	private TextView orderDateTV2 = null;
	private TextView orderAddressTV1 = null;
	private TextView orderAddressTV2 = null;
	private MyImageView carIV = null;
	private TextView orderStateTV1 = null;
	private TextView orderStateTV2 = null;
	/**
	 * Info of the row; only setInfo sets it, with a non-null argument, and onClick hands it to the
	 * detail page.
	 */
	private OrderListItemInfo mInfo = null;
	/**
	 * setInfo clears this flag so that display reaches the image views for each new info, as when
	 * a list row is reused.
	 */
	private boolean isDisplaying = false;

	public ConsumerOrderItemView(Context context)
	{
		super(context);
		mContext = context;
		// AbsListView params, because the row is a child of a list; the height px(158) includes
		// the px(11) grey band at each end.
		AbsListView.LayoutParams mAbsParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(158));
		setLayoutParams(mAbsParams);
		setBackgroundColor(Color.parseColor("#ffffff"));

		View view = new View(context);
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(11));
		params.topMargin = 0;
		view.setBackgroundColor(Color.parseColor("#eeeeee"));
		view.setLayoutParams(params);
		addView(view);

		logoIV = new MyImageView(mContext);
		// Square logo px(76) wide, centred vertically between the bands and px(38) from the left.
		RelativeLayout.LayoutParams params1 = new LayoutParams(CommonTools.px(76), CommonTools.px(76));
		params1.leftMargin = CommonTools.px(38);
		params1.addRule(CENTER_VERTICAL);
		logoIV.setLayoutParams(params1);
		logoIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(logoIV);

		// Labels sit at left px(146) and values at px(284); the three rows are px(35) apart, at
		// tops px(32), px(67) and px(102).
		orderIDTV1 = new TextView(mContext);
		RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.topMargin = CommonTools.px(32);
		params2.leftMargin = CommonTools.px(146);
		orderIDTV1.setLayoutParams(params2);
		orderIDTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		orderIDTV1.setIncludeFontPadding(false);
		orderIDTV1.setGravity(Gravity.LEFT| Gravity.TOP);
		orderIDTV1.setTextColor(Color.parseColor("#666666"));
		orderIDTV1.setSingleLine(true);
		orderIDTV1.setText("订单号码");
		addView(orderIDTV1);
		
		
		orderIDTV2 = new TextView(mContext);
		RelativeLayout.LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params3.topMargin = CommonTools.px(32);
		params3.leftMargin = CommonTools.px(284);
		// A right margin of px(152) ends the value column just left of the 1-pixel divider, which
		// stands px(151) from the right.
		params3.rightMargin = CommonTools.px(152);
		orderIDTV2.setLayoutParams(params3);
		orderIDTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		orderIDTV2.setIncludeFontPadding(false);
		orderIDTV2.setGravity(Gravity.LEFT| Gravity.TOP);
		orderIDTV2.setTextColor(Color.parseColor("#666666"));
		orderIDTV2.setSingleLine(true);
		addView(orderIDTV2);
		
		orderDateTV1 = new TextView(mContext);
		RelativeLayout.LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params4.topMargin = CommonTools.px(67);
		params4.leftMargin = CommonTools.px(146);
		orderDateTV1.setLayoutParams(params4);
		orderDateTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		orderDateTV1.setIncludeFontPadding(false);
		orderDateTV1.setGravity(Gravity.LEFT| Gravity.TOP);
		orderDateTV1.setTextColor(Color.parseColor("#666666"));
		orderDateTV1.setSingleLine(true);
		orderDateTV1.setText("下单日期");
		addView(orderDateTV1);
		
		orderDateTV2 = new TextView(mContext);
		RelativeLayout.LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params5.topMargin = CommonTools.px(67);
		params5.leftMargin = CommonTools.px(284);
		params5.rightMargin = CommonTools.px(152);
		orderDateTV2.setLayoutParams(params5);
		orderDateTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		orderDateTV2.setIncludeFontPadding(false);
		orderDateTV2.setGravity(Gravity.LEFT| Gravity.TOP);
		orderDateTV2.setTextColor(Color.parseColor("#666666"));
		orderDateTV2.setSingleLine(true);
		addView(orderDateTV2);
		
		orderAddressTV1 = new TextView(mContext);
		RelativeLayout.LayoutParams params6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params6.topMargin = CommonTools.px(102);
		params6.leftMargin = CommonTools.px(146);
		orderAddressTV1.setLayoutParams(params6);
		orderAddressTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		orderAddressTV1.setIncludeFontPadding(false);
		orderAddressTV1.setGravity(Gravity.LEFT| Gravity.TOP);
		orderAddressTV1.setTextColor(Color.parseColor("#666666"));
		orderAddressTV1.setSingleLine(true);
		orderAddressTV1.setText("下单地址");
		addView(orderAddressTV1);
		
		orderAddressTV2 = new TextView(mContext);
		RelativeLayout.LayoutParams params7 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params7.topMargin = CommonTools.px(102);
		params7.leftMargin = CommonTools.px(284);
		params7.rightMargin = CommonTools.px(152);
		orderAddressTV2.setLayoutParams(params7);
		orderAddressTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		orderAddressTV2.setIncludeFontPadding(false);
		orderAddressTV2.setGravity(Gravity.LEFT| Gravity.TOP);
		orderAddressTV2.setTextColor(Color.parseColor("#666666"));
		orderAddressTV2.setSingleLine(true);
		orderAddressTV2.setEllipsize(TextUtils.TruncateAt.START);//省略前面的子串
		addView(orderAddressTV2);
		
		
		carIV = new MyImageView(mContext);
		// Car image px(33) by px(23) at the right edge, px(46) from the top and above the status
		// pair at px(75).
		RelativeLayout.LayoutParams params8 = new LayoutParams(CommonTools.px(33), CommonTools.px(23));
		params8.addRule(ALIGN_PARENT_RIGHT);
		params8.topMargin = CommonTools.px(46);
		params8.rightMargin = CommonTools.px(60);
		carIV.setLayoutParams(params8);
		carIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		carIV.setInfo(R.drawable.my_order_car_img, false);
		addView(carIV);
		
		orderStateTV1 = new TextView(mContext);
		RelativeLayout.LayoutParams params9 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params9.topMargin = CommonTools.px(75);
		// Label and value of the status share top px(75). The value is right-aligned with margin
		// px(10) and the label stands px(9) to its left, however long the value is.
		params9.rightMargin = CommonTools.px(9);
		params9.addRule(LEFT_OF, STATE_ID);
		orderStateTV1.setLayoutParams(params9);
		orderStateTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(22));
		orderStateTV1.setIncludeFontPadding(false);
		orderStateTV1.setGravity(Gravity.CENTER_VERTICAL);
		orderStateTV1.setTextColor(Color.parseColor("#ff5000"));
		orderStateTV1.setSingleLine(true);
		orderStateTV1.setText("状态");
		addView(orderStateTV1);
		
		orderStateTV2 = new TextView(mContext);
		orderStateTV2.setId(STATE_ID);
		RelativeLayout.LayoutParams params10 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params10.topMargin = CommonTools.px(75);
		params10.rightMargin = CommonTools.px(10);
		params10.addRule(ALIGN_PARENT_RIGHT);
		orderStateTV2.setLayoutParams(params10);
		orderStateTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(22));
		orderStateTV2.setIncludeFontPadding(false);
		orderStateTV2.setGravity(Gravity.CENTER_VERTICAL);
		orderStateTV2.setTextColor(Color.parseColor("#ff5000"));
		orderStateTV2.setSingleLine(true);
		addView(orderStateTV2);
		
		
		View view1 = new View(mContext);
		// Vertical divider 1 pixel wide: it starts at px(11) and is px(136) tall, so it ends at
		// px(147), where the bottom band begins (158 - 11), and spans only the white area.
		RelativeLayout.LayoutParams params11 = new LayoutParams(1,CommonTools.px(136));
		params11.addRule(ALIGN_PARENT_RIGHT);
		params11.rightMargin = CommonTools.px(151);
		params11.topMargin = CommonTools.px(11);
		view1.setLayoutParams(params11);
		view1.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(view1);
		
		
		View view2  = new View(context);
		RelativeLayout.LayoutParams params12 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(11));
		
		params12.addRule(ALIGN_PARENT_BOTTOM);
		view2.setBackgroundColor(Color.parseColor("#eeeeee"));
		view2.setLayoutParams(params12);
		addView(view2);
		
		// The whole row is the click target.
		setOnClickListener(this);
	}

	
	public void setInfo(OrderListItemInfo info)
	{
		// A null info changes nothing, and the row keeps the text and info it had.
		if(info != null){
			mInfo = info;
			logoIV.setInfo(info.expressLogo,true);
			orderIDTV2.setText(info.orderId);
			orderDateTV2.setText(info.orderTime);
			orderAddressTV2.setText(info.orderAddress);
			// The raw status string is shown first; it stays if it is not a number or if its
			// number has no case below.
			orderStateTV2.setText(info.orderStatus);
			int orderStatus = 0;
			try {
				// A non-numeric status leaves orderStatus at 0, which falls to default; e.g. "3"
				// becomes 已派单 while "7" stays as 7.
				orderStatus = Integer.parseInt(info.orderStatus);
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (orderStatus) {
			case 2:
				orderStateTV2.setText("待派单");
				break;
			case 3:
				orderStateTV2.setText("已派单");
				break;
			case 4:
				orderStateTV2.setText("已取件");
				break;
			case 5:
				orderStateTV2.setText("交易结束");
				break;
			case 6:
				orderStateTV2.setText("已取消");
				break;
			default:
				break;
			}
			isDisplaying = false;
			display();
		}
		
	}

	public void display()
	{
		if (isDisplaying== false)
		{
			carIV.display();
			logoIV.display();
		}
	}

	public void hide()
	{
		if (isDisplaying)
		{
			isDisplaying = false;
		}
	}
	
	public void destroy(){
	}

	@Override
	public void onClick(View v)
	{
		Bundle params = new Bundle();
		// mInfo is null here if setInfo has not yet been called with a non-null info.
		params.putParcelable("OrderDetailInfo", mInfo);
		PageTools.displayPage("ConOrderDetailPage", params);
	}
	
}
