/*
 * Full-size layout that shows a fixed image with a single-line grey notice centred beneath it.
 * setInfo sets the text and forces a fresh display. display and hide switch the image's loading
 * through its own display and hide. destroy releases the image and removes both children.
 */
package com.velnenix.widget.blankpageview;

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

public class BlankPageView extends RelativeLayout {
	private MyImageView mIv = null;
	private TextView mTv = null;
	
	private boolean isDisplaying = false;
	
	public BlankPageView(Context context) {
		super(context);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		
		mIv = new MyImageView(context);
		
		params = new RelativeLayout.LayoutParams(CommonTools.px(206), CommonTools.px(203));
		params.topMargin = CommonTools.px(188);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mIv.setLayoutParams(params);
		mIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mIv.setInfo(R.drawable.blank_page_view_bg_img, false);
		mIv.setId(1000 + 0x001);
		addView(mIv);
		
		// text sits below the image (id 1001)
		mTv = new TextView(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = CommonTools.px(36);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, 1000 + 0x001);
		mTv.setLayoutParams(params);
		// The size is given in raw pixels, so the px result is applied as-is.
		mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mTv.setIncludeFontPadding(false);
		mTv.setGravity(Gravity.CENTER_VERTICAL);
		mTv.setTextColor(Color.parseColor("#cccccc"));
		mTv.setSingleLine(true);
		addView(mTv);
	}
	
	public void setInfo(String notice) {
		mTv.setText(notice);
		
		// Clearing the flag makes display run even when the view is already showing, so each new
		// notice also asks the image to display again.
		isDisplaying = false;
		display();
	}
	
	public void display() {
		if(isDisplaying == false) {
			isDisplaying = true;
			
			mIv.display();
		}
	}
	
	public void hide() {
		if(isDisplaying == true) {
			isDisplaying = false;
			mIv.hide();
		}
	}
	
	/**
	 * Both child views are detached afterwards, but the fields still point at them.
	 */
	public void destroy() {
		mIv.destroy();
		
		removeAllViews();
	}
}
