/*
 * Address row: a fixed label on the left and, to its right, the address text wrapping to at most
 * three lines. A 1-pixel grey line is drawn along the top edge of the row. The row is 164 units
 * tall, twice the 82 of a single-line row, to leave room for the wrapped text.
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

public class OrderAddressView extends RelativeLayout {
	private Context mContext        = null;
	private TextView addressTV1 = null;
	private TextView addressTV2 = null;
	private boolean isDisplaying    = false;
	
	public OrderAddressView(Context context) {
		super(context);
		mContext = context;
		// These params are replaced when a parent such as ConOrderInfoView calls setLayoutParams.
		// That parent uses the same 164 height.
		LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(164));
		this.setLayoutParams(lp);
		this.setBackgroundColor(Color.parseColor("#ffffff"));
		
		addressTV1 = new TextView(mContext);
		LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addressTV1.setLayoutParams(lp1);
		addressTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		addressTV1.setIncludeFontPadding(false);
		addressTV1.setGravity(Gravity.CENTER_VERTICAL);
		addressTV1.setTextColor(Color.parseColor("#737373"));
		addressTV1.setSingleLine();
		addressTV1.setPadding(CommonTools.px(48), CommonTools.px(16), 0, 0);
		addressTV1.setId(1000);
		addView(addressTV1);
		addressTV1.setText("地        址");
		
		addressTV2 = new TextView(mContext);
		LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The id 1000 is local to this layout and exists only so the address text can be placed
		// RIGHT_OF the label.
		lp2.addRule(RelativeLayout.RIGHT_OF, addressTV1.getId());
		addressTV2.setLayoutParams(lp2);
		addressTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		addressTV2.setIncludeFontPadding(false);
		addressTV2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addressTV2.setTextColor(Color.parseColor("#737373"));
		addressTV2.setMaxLines(3);//设置最多可以显示3行
		// Adds 12 extra pixels between wrapped lines on top of the normal line height.
		addressTV2.setLineSpacing(12f, 1f);
		addressTV2.setPadding(CommonTools.px(20), CommonTools.px(16), CommonTools.px(48), 0);
		addView(addressTV2);
		
		// With no rule, the line sits at the top-left. A left margin of 24 and a width of the
		// screen minus 48 make it inset from both sides, so it works as the separator above this
		// row.
		View line = new View(context);
		LayoutParams llpp = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH-CommonTools.px(48), 1);
		llpp.leftMargin = CommonTools.px(24);
		line.setLayoutParams(llpp);
		line.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(line);
		
	}
	
	public void setAddressTVText(String addressStr) {
		addressTV2.setText(addressStr);
	}
	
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
