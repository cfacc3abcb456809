/*
 * Reusable label/value row used for most order-detail lines: a fixed-width-on-content label 48
 * from the left, the value 30 to its right, and a 1-pixel grey separator along the top. Both texts
 * are single-line and 82 units tall to match the row height the parent gives.
 */
package com.velnenix.order.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

public class OrderDetailTextView extends RelativeLayout {
	private Context mContext = null;
	private TextView mTV1 = null;
	private TextView mTV2 = null;

	public OrderDetailTextView(Context context) {

		super(context);

		mContext = context;

		this.setBackgroundColor(Color.parseColor("#ffffff"));

		mTV1 = new TextView(mContext);
		LayoutParams lp = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				CommonTools.px(82));
		lp.leftMargin = CommonTools.px(48);
		mTV1.setLayoutParams(lp);
		mTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		mTV1.setIncludeFontPadding(false);
		mTV1.setGravity(Gravity.CENTER);
		mTV1.setTextColor(Color.parseColor("#737373"));
		mTV1.setSingleLine();
		mTV1.setId(1000);
		addView(mTV1);

		mTV2 = new TextView(mContext);
		LayoutParams lp1 = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				CommonTools.px(82));
		// The value is anchored to the label's local id, so a longer label pushes the value right.
		// The 48 right margin keeps the value clear of the edge.
		lp1.addRule(RelativeLayout.RIGHT_OF, mTV1.getId());
		lp1.leftMargin = CommonTools.px(30);
		lp1.rightMargin = CommonTools.px(48);
		mTV2.setLayoutParams(lp1);
		mTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		mTV2.setIncludeFontPadding(false);
		mTV2.setGravity(Gravity.CENTER);
		mTV2.setTextColor(Color.parseColor("#737373"));
		mTV2.setSingleLine();
		addView(mTV2);

		// No position rule, so the separator is drawn at the top of the row. In a stacked column,
		// each row therefore draws the line between itself and the row above.
		View line = new View(context);
		LayoutParams llpp = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH-CommonTools.px(48), 1);
		llpp.leftMargin = CommonTools.px(24);
		line.setLayoutParams(llpp);
		line.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(line);
	}

	/**
	 * A null value shows as empty. ConOrderInfoView relies on this when it has no order info.
	 */
	public void setTVText(String label, String value) {

		mTV1.setText(label);
		mTV2.setText(value);
	}

	/**
	 * Removes the label, value and separator children from this row.
	 */
	public void destroy() {
		removeAllViews();
	}
}
