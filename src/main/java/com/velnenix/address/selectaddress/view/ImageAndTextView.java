/*
 * Draws a 64-tall icon-and-caption button: a 40-wide image on the left with 12 padding top and
 * bottom, and a single-line grey caption to its right. setInfo assigns the icon resource and the
 * text. display loads the image once, and destroy releases the image and removes both children.
 */
package com.velnenix.address.selectaddress.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;

public class ImageAndTextView extends RelativeLayout {

	private Context		mContext		= null;

	private MyImageView	iv				= null;
	private TextView	tv				= null;

	/**
	 * Set by the first display call, so later calls do nothing.
	 */
	private boolean		isDisplaying	= false;

	public ImageAndTextView(Context context) {
		super(context);

		mContext = context;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				CommonTools.px(64));

		this.setLayoutParams(params);

		iv = new MyImageView(mContext);
		params = new RelativeLayout.LayoutParams(
				CommonTools.px(40),
				CommonTools.px(64));
		params.leftMargin = 0;

		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

		iv.setPadding(
				0,
				CommonTools.px(12),
				0,
				CommonTools.px(12));

		this.addView(iv);

		tv = new TextView(mContext);
		params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				CommonTools.px(64));

		// Offsets the caption by the image's 40 width, so the two sit side by side without
		// relative layout rules.
		params.leftMargin = CommonTools.px(40);

		tv.setLayoutParams(params);

		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		tv.setIncludeFontPadding(false);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(Color.parseColor("#888888"));
		tv.setSingleLine(true);
		tv.setPadding(
				CommonTools.px(10),
				0,
				0,
				0);

		this.addView(tv);
	}

	public void setInfo(int imageId, String tvText) {
		iv.setInfo(
				imageId,
				false);
		tv.setText(tvText);
	}

	public void display() {
		if (!isDisplaying) {
			isDisplaying = true;

			iv.display();
		}
	}

	public void destroy() {
		iv.destroy();
		// After this the view has no children, so it draws only its own background.
		this.removeAllViews();
	}
}
