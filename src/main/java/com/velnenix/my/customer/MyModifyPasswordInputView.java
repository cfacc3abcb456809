package com.velnenix.my.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velnenix.support.CommonTools;

/**
 * A single-line password field, px(96) high, with a divider along its bottom edge.
 */
public class MyModifyPasswordInputView extends EditText{

	public MyModifyPasswordInputView(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.px(96));
		this.setLayoutParams(lp);
		
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonTools.px(28));
		this.setTextColor(Color.BLACK);
		this.setHintTextColor(Color.parseColor("#aaaaaa"));
		this.setSingleLine(true);
		this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// The keyboard is told it is a password, so it neither suggests nor learns what is typed.
		this.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setPadding(CommonTools.px(42), 0, 0, 0);	
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// bottom divider line
		int width = this.getWidth();
		int height = this.getHeight();
		// The line fills the last pixel row, from height - 1 to height, across the full width. The
		// canvas scrolls with a long password, so the line starts at the scroll offset.
		canvas.drawRect(getScrollX(), height - 1, getScrollX() + width, height, CommonTools
				.getInstance().mPaintLine1);
	}

}
