/*
 * One tab cell of the menu bar. Its width is a third of the screen, and it is shifted right by its
 * index times that width. It shows an icon near the top and a label at the bottom. setSelected
 * swaps the icon between its two drawables and turns the label orange or grey.
 */
package com.velnenix.first;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MySelectedImageView;

public class MenuBarItem extends RelativeLayout {
	private MySelectedImageView mImageView = null;
	private TextView mTextView = null;

	public MenuBarItem(Context context, int index) {
		super(context);
		// Integer division, so with a screen width of 1080, each item is 360 wide and index 2 sits
		// at leftMargin 720. With 1081, one pixel is left over on the right.
		int itemWidth = CommonTools.SCREEN_WIDTH / 3;
		LayoutParams lp = new LayoutParams(itemWidth, CommonTools.px(98));
		lp.leftMargin = itemWidth * index;		
		this.setLayoutParams(lp);
		
		mImageView = new MySelectedImageView(context);
		LayoutParams lp1 = new LayoutParams(CommonTools.px(36), CommonTools.px(42));
		lp1.addRule(CENTER_HORIZONTAL);
		lp1.topMargin = CommonTools.px(14);
		mImageView.setLayoutParams(lp1);
		this.addView(mImageView);
		
		mTextView = new TextView(context);
		LayoutParams lp2 = new LayoutParams(CommonTools.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp2.addRule(CENTER_HORIZONTAL);
		lp2.bottomMargin = CommonTools.px(12);
		mTextView.setLayoutParams(lp2);
		// The size is in raw pixels after CommonTools scaling, not in sp.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(22));
		mTextView.setTextColor(Color.parseColor("#666666"));
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setIncludeFontPadding(false);
		this.addView(mTextView);
	}
	
	public void destroy() {
		if (null != mImageView) {
			mImageView.destroy();
		}
	}
	
	/**
	 * The first drawable is shown when selected and the second when not. MenuBar passes the "_h"
	 * variant first.
	 */
	public void setResourceId(int selectResourceId, int unselectResourceId) {
		mImageView.setSelectedResourceId(selectResourceId);
		mImageView.setUnselectedResourceId(unselectResourceId);
	}
	
	public void setText(String text) {
		mTextView.setText(text);
	}
	
	@Override
	public void setSelected(boolean selected) {
		// super is not called, so the View's own selected flag is unchanged. The state is shown
		// only by the icon and the label colour.
		if (selected) {
			mImageView.setSelected(true);
			mTextView.setTextColor(Color.parseColor("#ff5000"));
		} else {
			mImageView.setSelected(false);
			mTextView.setTextColor(Color.parseColor("#666666"));
		}
	}
}
