/*
 * Draws a single white row with a grey title on the left and either a value text or a small image
 * on the right. setTitle and setValue fill the texts, and setRightImage switches the right side
 * from text to image.
 */
package com.velnenix.my.express;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;

public class MyItemView extends RelativeLayout {

	private TextView mTitleView = null;
	private TextView mValueView = null;
	
	private MyImageView mRightImageView = null;
	
	public MyItemView(Context context) {
		super(context);
		// One pixel shorter than the 96-unit step MyExpressView uses between rows, which leaves a
		// divider of the parent's background.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT,CommonTools.px(96) - 1);
		setLayoutParams(lp);
		setBackgroundColor(Color.WHITE);
		mTitleView = new TextView(context);
		LayoutParams title_lp = new LayoutParams(CommonTools.WRAP_CONTENT,CommonTools.MATCH_PARENT);
		title_lp.leftMargin = CommonTools.px(48);
		mTitleView.setLayoutParams(title_lp);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mTitleView.setTextColor(Color.parseColor("#aaaaaa"));
		mTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		addView(mTitleView);
		
		mRightImageView = new MyImageView(context);
		// 28 above, 40 tall and 28 below add up to 96, so the image sits vertically centred in the
		// row.
		LayoutParams right_lp = new LayoutParams(CommonTools.px(40), CommonTools.px(40));
		right_lp.addRule(ALIGN_PARENT_RIGHT);
		right_lp.rightMargin = CommonTools.px(22);
		right_lp.topMargin = CommonTools.px(28);
		mRightImageView.setLayoutParams(right_lp);
		addView(mRightImageView);
		
		mValueView = new TextView(context);
		LayoutParams value_lp = new LayoutParams(CommonTools.WRAP_CONTENT,CommonTools.MATCH_PARENT);
		// The value and the image both align to the parent's right edge and would overlap, so only
		// one of them should show at a time.
		value_lp.addRule(ALIGN_PARENT_RIGHT);
		value_lp.rightMargin = CommonTools.px(48);
		mValueView.setLayoutParams(value_lp);
		mValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		mValueView.setTextColor(Color.parseColor("#666666"));
		mValueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		addView(mValueView);
	}
	
	public void setTitle(String title){
		mTitleView.setText(title);
	}
	
	public void setValue(String value){
		mValueView.setText(value);
	}
	
	public void setRightImage(int resourceId){
		// Nothing makes the value visible again, so later setValue calls change hidden text.
		mValueView.setVisibility(View.GONE);
		mRightImageView.setInfo(resourceId, false);
		mRightImageView.display();
	}
	
}
