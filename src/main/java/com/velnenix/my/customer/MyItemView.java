/*
 * Draws a white row of fixed height that holds a 40x40 icon on the left, a title, and a 40x40 icon
 * aligned to the right edge. The setters load or drop each icon and set the title, and display,
 * hide and destroy act on both icons together.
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

public class MyItemView extends RelativeLayout{
	private MyImageView mLeftImageView = null;
	private TextView mTitleView = null;
	private MyImageView mRightImageView = null;
	public MyItemView(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.px(88) - 1);
		this.setLayoutParams(lp);
		this.setBackgroundColor(Color.WHITE);
		mLeftImageView = new MyImageView(context);
		RelativeLayout.LayoutParams left_lp = new RelativeLayout.LayoutParams(
				CommonTools.px(40), CommonTools.px(40));
		left_lp.leftMargin = CommonTools.px(52);
		// A top margin of 24 centres a 40-pixel icon in an 88-pixel row, since (88 - 40) / 2 = 24,
		// and px scales both figures alike.
		left_lp.topMargin = CommonTools.px(24);
		mLeftImageView.setLayoutParams(left_lp);
		this.addView(mLeftImageView);
		
		mTitleView = new TextView(context);
		RelativeLayout.LayoutParams title_lp = new RelativeLayout.LayoutParams(
				CommonTools.WRAP_CONTENT, CommonTools.MATCH_PARENT);
		// The title fills the row height with vertical-centre gravity, so the text sits in the
		// middle. The left margin of 144 clears the left icon, which ends at 52 + 40 = 92.
		title_lp.leftMargin = CommonTools.px(144);
		mTitleView.setLayoutParams(title_lp);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonTools.px(36));
		mTitleView.setTextColor(Color.parseColor("#666666"));
		mTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		this.addView(mTitleView);
		
		mRightImageView = new MyImageView(context);
		RelativeLayout.LayoutParams right_lp = new RelativeLayout.LayoutParams(
				CommonTools.px(40), CommonTools.px(40));
		// The right icon is pinned to the parent's right edge and kept 22 in from it, so it tracks
		// the row width.
		right_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		right_lp.rightMargin = CommonTools.px(22);
		right_lp.topMargin = CommonTools.px(24);
		mRightImageView.setLayoutParams(right_lp);
		this.addView(mRightImageView);
		
	}
	public void setLeftImageUrl(String url){
		// A null url is ignored, so any icon already shown stays as it was.
		if(url != null){
			mLeftImageView.setInfo(url, true);
			mLeftImageView.display();
		}
		
	}
	public void setLeftResourceId(int resourceId){
		// Zero means no image: the icon is destroyed instead of being given a resource, and
		// setRightResourceId below follows the same rule.
		if(resourceId == 0){
			mLeftImageView.destroy();
		}
		else{
			mLeftImageView.setInfo(resourceId,false);
			mLeftImageView.display();
		}
	}
	public void setRightResourceId(int resourceId){
		if(resourceId == 0){
			mRightImageView.destroy();
		}
		else{
			mRightImageView.setInfo(resourceId,false);
			mRightImageView.display();
		}
	}
	public void setTitle(String title){
		mTitleView.setText(title);
	}
	public void display(){
		// display reshows both icons with whatever info they last received.
		mLeftImageView.display();
		mRightImageView.display();
	}
	public void hide(){
		mLeftImageView.hide();
		mRightImageView.hide();
	}
	public void destroy(){
		mLeftImageView.destroy();
		mRightImageView.destroy();
	}
}
