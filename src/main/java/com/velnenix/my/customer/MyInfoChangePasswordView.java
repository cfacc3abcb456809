/*
 * Draws one white settings row 98 units tall, with a grey title at the left and an optional
 * 40-unit icon at the right. Callers set the text and the icon after construction.
 */
package com.velnenix.my.customer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;

public class MyInfoChangePasswordView extends RelativeLayout {

	private TextView mTitleView = null;
	private MyImageView mRightImageView = null;

	public MyInfoChangePasswordView(Context context) {
		super(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(98));
		setLayoutParams(lp);
		setBackgroundColor(Color.WHITE);

		mTitleView = new TextView(context);

		RelativeLayout.LayoutParams title_lp = new RelativeLayout.LayoutParams(CommonTools.WRAP_CONTENT, CommonTools.MATCH_PARENT);
		title_lp.leftMargin = CommonTools.px(50);
		mTitleView.setLayoutParams(title_lp);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mTitleView.setTextColor(Color.parseColor("#666666"));
		mTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mTitleView.setIncludeFontPadding(false);

		addView(mTitleView);

		mRightImageView = new MyImageView(context);

		RelativeLayout.LayoutParams right_lp = new RelativeLayout.LayoutParams(CommonTools.px(40), CommonTools.px(40));
		right_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		right_lp.rightMargin = CommonTools.px(22);
		// With a 40-unit icon and a 24-unit top margin, 34 units remain below the icon in the
		// 98-unit row.
		right_lp.topMargin = CommonTools.px(24);
		mRightImageView.setLayoutParams(right_lp);

		addView(mRightImageView);
	}

	public void setTitle(String title) {
		// A null title leaves the previous text in place.
		if (title != null) {
			mTitleView.setText(title);
		}
	}

	public void setRightResourceId(int resourceId) {
		// A resource id of 0 releases the icon through destroy instead of loading anything. Any
		// other id is loaded and displayed.
		if (resourceId == 0) {
			mRightImageView.destroy();

		} else {
			mRightImageView.setInfo(resourceId, false);
			mRightImageView.display();
		}
	}

}
