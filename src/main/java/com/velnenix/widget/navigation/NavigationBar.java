/*
 * Lays out a fixed-height title bar in a RelativeLayout and routes clicks on its two buttons to
 * separately set listeners. setInfo decides what is visible. The bar listens for both buttons
 * itself, and onClick forwards each click to its listener when one is set. destroy drops the
 * listeners and the left icon.
 */
package com.velnenix.widget.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

/**
 * The bar across the top of each page, px(96) high: a title in the middle, an optional back icon
 * on the left and an optional text button on the right. A button that is not shown takes no
 * clicks.
 */
public class NavigationBar extends RelativeLayout implements View.OnClickListener {
	private TextView mTitleView = null;
	private ImageView mLeftButton = null;
	private TextView mRightButton = null;
	/**
	 * Either listener may be null; a click on that button then does nothing.
	 */
	private OnLeftButtonClickListener mLeftListener = null;
	private OnRightButtonClickListener mRightListener = null;

	public interface OnLeftButtonClickListener {
		void onLeftButtonClick(View v);
	}

	public interface OnRightButtonClickListener {
		void onRightButtonClick(View v);
	}

	public NavigationBar(Context context) {
		super(context);

		setLayoutParams(new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96)));
		setBackgroundColor(Color.parseColor("#ff5000"));

		mTitleView = new TextView(context);
		LayoutParams lp = new LayoutParams(CommonTools.WRAP_CONTENT, CommonTools.WRAP_CONTENT);
		// Only the title is centred; the left button has no rule and so sits at the top-left
		// corner.
		lp.addRule(CENTER_IN_PARENT);
		mTitleView.setLayoutParams(lp);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		mTitleView.setTextColor(Color.WHITE);
		addView(mTitleView);

		mLeftButton = new ImageView(context);
		LayoutParams lp1 = new LayoutParams(CommonTools.px(96), CommonTools.px(96));
		mLeftButton.setLayoutParams(lp1);
		mLeftButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The px(28) padding on every side shrinks the CENTER_INSIDE icon into the middle of the
		// px(96) square, while the whole square stays tappable.
		mLeftButton.setPadding(CommonTools.px(28), CommonTools.px(28), CommonTools.px(28), CommonTools.px(28));
		// Both buttons start hidden until setInfo shows them.
		mLeftButton.setVisibility(View.GONE);
		mLeftButton.setOnClickListener(this);
		addView(mLeftButton);

		mRightButton = new TextView(context);
		LayoutParams lp2 = new LayoutParams(CommonTools.WRAP_CONTENT, CommonTools.MATCH_PARENT);
		// Full height and right-aligned, with px(30) padding on each side, so the text is centred
		// vertically and the tap area spans the bar's height.
		lp2.addRule(ALIGN_PARENT_RIGHT);
		mRightButton.setLayoutParams(lp2);
		mRightButton.setPadding(CommonTools.px(30), 0, CommonTools.px(30), 0);
		mRightButton.setGravity(Gravity.CENTER);
		mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(30));
		mRightButton.setTextColor(Color.WHITE);
		mRightButton.setVisibility(View.GONE);
		mRightButton.setOnClickListener(this);
		addView(mRightButton);
	}

	/**
	 * May be called again to change the title, the left icon or the right text.
	 */
	public void setInfo(NavigationInfo info) {
		// info must not be null; its title is set unconditionally.
		mTitleView.setText(info.title);
		// A zero resource clears the old drawable as well as hiding the button, whereas a null
		// rightText only hides the right button and keeps its old text.
		if (info.leftIconResource != 0) {
			mLeftButton.setImageResource(info.leftIconResource);
			mLeftButton.setVisibility(View.VISIBLE);
		} else {
			mLeftButton.setImageDrawable(null);
			mLeftButton.setVisibility(View.GONE);
		}
		if (info.rightText != null) {
			mRightButton.setText(info.rightText);
			mRightButton.setVisibility(View.VISIBLE);
		} else {
			mRightButton.setVisibility(View.GONE);
		}
	}

	public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
		mLeftListener = listener;
	}

	public void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
		mRightListener = listener;
	}

	public void destroy() {
		mLeftListener = null;
		mRightListener = null;
		mLeftButton.setImageDrawable(null);
	}

	@Override
	public void onClick(View v) {
		if (v == mLeftButton && mLeftListener != null) {
			mLeftListener.onLeftButtonClick(v);
		} else if (v == mRightButton && mRightListener != null) {
			mRightListener.onRightButtonClick(v);
		}
	}
}
