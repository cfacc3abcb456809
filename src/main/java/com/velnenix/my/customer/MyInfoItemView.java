/*
 * Draws one white 98-unit row that pairs a darker title at the left with a lighter value at the
 * right, both vertically centred. Callers fill in the two texts after construction.
 */
package com.velnenix.my.customer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

public class MyInfoItemView extends RelativeLayout {

	private TextView mTitleView = null;
	private TextView mValueView = null;

	public MyInfoItemView(Context context) {
		super(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(98));
		setLayoutParams(lp);
		setBackgroundColor(Color.WHITE);

		mTitleView = new TextView(context);

		RelativeLayout.LayoutParams title_lp = new RelativeLayout.LayoutParams(CommonTools.WRAP_CONTENT, CommonTools.MATCH_PARENT);
		title_lp.leftMargin = CommonTools.px(50);
		mTitleView.setLayoutParams(title_lp);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mTitleView.setTextColor(Color.parseColor("#666666"));
		mTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mTitleView.setIncludeFontPadding(false);

		addView(mTitleView);

		mValueView = new TextView(context);

		// The value hugs the right edge with the same 50-unit inset the title has on the left, and
		// Gravity.RIGHT keeps short values flush against it.
		RelativeLayout.LayoutParams value_lp = new RelativeLayout.LayoutParams(CommonTools.WRAP_CONTENT, CommonTools.MATCH_PARENT);
		value_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		value_lp.rightMargin = CommonTools.px(50);
		mValueView.setLayoutParams(value_lp);
		mValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mValueView.setTextColor(Color.parseColor("#aaaaaa"));
		mValueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		mValueView.setIncludeFontPadding(false);

		addView(mValueView);
	}

	public void setTitle(String title) {
		// Null leaves the current text, while an empty string clears it.
		if (title != null) {
			mTitleView.setText(title);
		}
	}

	public void setValue(String value) {
		// Follows the same null rule as setTitle, so a missing value keeps whatever was shown
		// before.
		if (value != null) {
			mValueView.setText(value);
		}
	}

}
