/*
 * Builds a fixed-height input row with a label on the left and a borderless single-line EditText
 * on the right, framed by a rectangle drawn in onDraw. mEditText is public, so the owner reads the
 * entered text straight from it. The Paint is created once in the constructor and restyled on each
 * draw.
 */
package com.velnenix.backmoney.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

public class ZhiFuBaoInputView extends RelativeLayout {
	public EditText mEditText = null;
	private Paint mPaint=null;
	public ZhiFuBaoInputView(Context context) {
		super(context);
		createBaselayout();
		createPaint();
		createNoteTextView();
		createEditText();
	}
	
	private void createBaselayout() {
		// These params are set by the view itself; a parent that calls setLayoutParams, as the
		// bind page does, replaces them.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(99));
		// Setting a background also lets this ViewGroup run onDraw, which the frame relies on.
		this.setBackgroundColor(Color.WHITE);
		this.setLayoutParams(params);
	}
	
	private void createPaint() {
		mPaint=new Paint();
	}
	
	private void createNoteTextView() {
		TextView textView = new TextView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = CommonTools.px(63);
		textView.setLayoutParams(params);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(27));
		textView.setIncludeFontPadding(false);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#000000"));
		textView.setSingleLine();
		textView.setText("支付宝账户");
		this.addView(textView);
	}

	private void createEditText() {
		mEditText = new EditText(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The field starts at 225, right of the label at 63, and ends 37 from the right, just
		// inside the frame's right edge at 36.
		params.leftMargin = CommonTools.px(225);
		params.rightMargin = CommonTools.px(37);
		mEditText.setLayoutParams(params);
		mEditText.setHintTextColor(Color.parseColor("#aaaaaa"));
		mEditText.setTextColor(Color.parseColor("#aaaaaa"));
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(27));
		mEditText.setIncludeFontPadding(false);
		mEditText.setSingleLine(true);
		mEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Zero padding and a transparent background drop the EditText's default inset and
		// background, so the text lines up with the label and only the frame shows.
		mEditText.setPadding(0, 0, 0, 0);
		mEditText.setBackgroundColor(Color.TRANSPARENT);
		mEditText.setHint("输入有效的支付宝账户");
		this.addView(mEditText);
	}

	// Outlined frame around the input row
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setStyle(Style.STROKE);
		mPaint.setColor(Color.parseColor("#444444"));
		// The frame spans x from 36 to the screen width minus 36 and y from 1 to 98, inside the
		// 99-high row, so no edge is clipped.
		canvas.drawRect(CommonTools.px(36), 1, CommonTools.SCREEN_WIDTH-CommonTools.px(36), CommonTools.px(98), mPaint);
	}
}
