/*
 * Fixed-size white text box for feedback, placed 134 units from the top of a RelativeLayout with
 * 40-unit side margins.
 */
package com.velnenix.feedback;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velnenix.support.CommonTools;

public class FeedbackInputView extends EditText {

	public FeedbackInputView(Context context) {
		super(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(360));
		params.topMargin = CommonTools.px(134);
		params.leftMargin = CommonTools.px(40);
		params.rightMargin = CommonTools.px(40);
		setLayoutParams(params);

		setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		setTextColor(Color.BLACK);
		setHintTextColor(Color.parseColor("#aaaaaa"));
		// Text and hint start at the top-left corner, as in a note field, rather than being
		// centered vertically in the 360-unit height.
		setGravity(Gravity.LEFT | Gravity.TOP);
		setInputType(InputType.TYPE_CLASS_TEXT);

		setBackgroundColor(Color.WHITE);
		// Zero padding puts the text flush against the white edges.
		setPadding(0, 0, 0, 0);
	}

}
