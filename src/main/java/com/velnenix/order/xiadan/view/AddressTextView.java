/*
 * Displays a single centred grey label with a small corner image pinned bottom-right, used as one
 * tappable address part. The text is set and read as a plain string. display and hide toggle the
 * corner image and are guarded by a flag, so repeated calls have no extra effect. destroy is
 * forwarded to the image.
 */
package com.velnenix.order.xiadan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;

public class AddressTextView extends RelativeLayout {

	private TextView mTextView = null;
	private MyImageView mCornerImageView = null;
	/**
	 * Tracks whether the corner image is shown, so display and hide each act only on a real state
	 * change.
	 */
	private boolean isDisplay = false;

	public AddressTextView(Context context) {
		super(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);

		mTextView = new TextView(context);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mTextView.setLayoutParams(lp1);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mTextView.setIncludeFontPadding(false);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextColor(Color.parseColor("#aaaaaa"));
		mTextView.setSingleLine(true);
		mTextView.setSingleLine();
		addView(mTextView);

		mCornerImageView = new MyImageView(context);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				CommonTools.px(10), CommonTools.px(10));
		// Pins the 10px image to the bottom-right corner, raised 20px from the bottom edge.
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp2.bottomMargin = CommonTools.px(20);
		mCornerImageView.setLayoutParams(lp2);
		mCornerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mCornerImageView.setInfo(R.drawable.xiadan_corner_img,
				false);
		addView(mCornerImageView);
	}

	public void setTextViewText(String text) {
		mTextView.setText(text);
	}

	public String getTextViewText() {
		return mTextView.getText().toString();
	}

	public void display() {
		if (!isDisplay) {
			isDisplay = true;
			mCornerImageView.display();
		}
	}

	public void hide() {
		if (isDisplay) {
			isDisplay = false;
			mCornerImageView.hide();
		}
	}

	/**
	 * Runs unconditionally, whatever the isDisplay state.
	 */
	public void destroy() {
		mCornerImageView.destroy();
	}
}
