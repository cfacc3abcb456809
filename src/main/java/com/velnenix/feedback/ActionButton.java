/*
 * Orange button with a centered white label, sized and placed for a RelativeLayout parent; every
 * size passes through CommonTools.px.
 */
package com.velnenix.feedback;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

public class ActionButton extends TextView {

	public ActionButton(Context context) {
		super(context);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(88));
		params.leftMargin = CommonTools.px(120);
		params.rightMargin = CommonTools.px(120);
		// Top margin 532 sits below FeedbackInputView, whose top margin 134 plus height 360 ends
		// at 494 in the same units.
		params.topMargin = CommonTools.px(532);
		setLayoutParams(params);
		setBackgroundColor(Color.parseColor("#ff9000"));
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		setGravity(Gravity.CENTER);
		setIncludeFontPadding(false);
	}

}
