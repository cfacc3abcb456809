/*
 * Shows a 96 px input row with an optional icon on the left, a single-line text field and a clear
 * button on the right. The view watches its own EditText: the clear button shows only while there
 * is text, and tapping it empties the field, which then hides the button through onTextChanged. A
 * 1 px bottom divider is drawn only after drawDivider(true). destroy releases both images and
 * detaches the watcher.
 */
package com.velnenix.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;

public class InputTextView extends RelativeLayout implements TextWatcher,
		View.OnClickListener {
	private MyImageView mImageView = null;
	private EditText mEditText = null;
	private MyImageView mClearButton = null;
	private Paint mLinePaint = null;

	/**
	 * Off by default, so rows draw no divider unless a caller enables it.
	 */
	private boolean mDrawDivider = false;

	public InputTextView(Context context) {
		super(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.px(96));
		setLayoutParams(lp);
		setBackgroundColor(Color.WHITE);

		createImageView();
		createEditTextView();
		createClearButton();
		creatPaint();
	}

	/**
	 * After this call, text changes no longer toggle the clear button.
	 */
	public void destroy() {
		if (mImageView != null) {
			mImageView.destroy();
		}
		
		if (mClearButton != null) {
			mClearButton.destroy();
		}

		if (mEditText != null) {
			mEditText.removeTextChangedListener(this);
		}
	}

	public void setHint(String hintText) {
		mEditText.setHint(hintText);
	}
	
	public void setText(String value) {
		mEditText.setText(value);
	}
	
	public void setTextColor(int color) {
		mEditText.setTextColor(color);
	}

	public String getText() {
		return mEditText.getText().toString();
	}

	public void setTransformationMethod(TransformationMethod method) {
		// setRawInputType changes only the type reported to the keyboard, so the transformation
		// set here is kept.
		mEditText.setTransformationMethod(method);
		// A password field tells the keyboard so, which then neither suggests nor learns it.
		if (method instanceof PasswordTransformationMethod) {
			mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	public void setImageResource(int resourceId) {
		// A zero resource leaves the icon view empty, though it still takes its 36 px of width.
		if (resourceId == 0) {
			return;
		}
		
		mImageView.setInfo(resourceId, false);
		mImageView.display();
	}

	private void createImageView() {
		mImageView = new MyImageView(getContext());
		RelativeLayout.LayoutParams image_lp = new RelativeLayout.LayoutParams(
				CommonTools.px(36), CommonTools.px(40));
		image_lp.leftMargin = CommonTools.px(64);
		// Centres the 40 px icon in the 96 px row: (96 - 40) / 2 = 28.
		image_lp.topMargin = CommonTools.px(28);
		mImageView.setLayoutParams(image_lp);
		// The edit text is anchored RIGHT_OF this id; it only has to be unique within this layout.
		mImageView.setId(1000);
		addView(mImageView);
	}

	private void createEditTextView() {
		mEditText = new EditText(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
		
		lp.rightMargin = CommonTools.px(24);
		lp.addRule(RelativeLayout.RIGHT_OF, 1000);
		mEditText.setLayoutParams(lp);

		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		mEditText.setTextColor(Color.BLACK);
		mEditText.setHintTextColor(Color.parseColor("#aaaaaa"));
		mEditText.setSingleLine(true);
		mEditText.setBackgroundColor(Color.TRANSPARENT);
		mEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditText.addTextChangedListener(this);
		addView(mEditText);
	}

	private void createClearButton() {
		mClearButton = new MyImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.px(32), CommonTools.px(32));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Centres the 32 px button vertically: (96 - 32) / 2 = 32.
		lp.topMargin = CommonTools.px(32);
		lp.rightMargin = CommonTools.px(64);
		mClearButton.setLayoutParams(lp);
		mClearButton.setInfo(R.drawable.text_clear_button, false);
		// Starts hidden because the field starts empty.
		mClearButton.setVisibility(View.GONE);
		mClearButton.setOnClickListener(this);
		addView(mClearButton);
	}

	private void creatPaint() {
		mLinePaint = new Paint();
		mLinePaint.setColor(Color.parseColor("#cccccc"));
		mLinePaint.setAntiAlias(true);
		mLinePaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s is the whole text after the change, so setText("") and clearing by keyboard both hide
		// the button.
		if (s.length() == 0) {
			mClearButton.setVisibility(View.GONE);
		} else {
			mClearButton.setVisibility(View.VISIBLE);
		}
	}

	public void afterTextChanged(Editable s) {

	}

	public void drawDivider(boolean draw) {
		mDrawDivider = draw;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mDrawDivider) {
			int start = CommonTools.px(64);
			int width = getWidth();
			int height = getHeight();

			// The divider is inset 64 px on both sides; at a width of 720 it spans x 64 to 656 on
			// the last pixel row.
			canvas.drawRect(start, height - 1, width - start, height,
					mLinePaint);
		}
	}

	/**
	 * The clear button is the only view using this listener, so v is not checked.
	 */
	public void onClick(View v) {
		mEditText.setText("");
	}
}
