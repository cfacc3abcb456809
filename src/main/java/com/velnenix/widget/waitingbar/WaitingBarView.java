/*
 * Shows a centered spinning loading image on a full-size, transparent, clickable overlay that is
 * added to a parent the caller supplies. displayNow attaches the overlay and starts the rotation.
 * hideNow stops the rotation and detaches the overlay. destroy hides it, then releases the image
 * and its children.
 */
package com.velnenix.widget.waitingbar;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;

/**
 * 等待条的布局
 *
 */

public class WaitingBarView extends RelativeLayout{
	/**
	 * 标识是否正在显示
	 * 用于避免重复显示
	 */
	private boolean mDisplaying = false;
	private MyImageView mImageView = null;
	private RotateAnimation animation_rotate = null;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public WaitingBarView(Context context){
		super(context);
		LayoutParams this_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(this_lp);
		setBackgroundColor(Color.TRANSPARENT);	//透明,不会影响下面的控件
		// A clickable view consumes the touches it receives, so the views beneath don't get them
		// while the overlay is shown.
		setClickable(true);
		
		mImageView = new MyImageView(context);
		mImageView.setInfo(R.drawable.loading, false);
		LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.px(40), CommonTools.px(40));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mImageView.setLayoutParams(lp);
		addView(mImageView);
		
		//动画参数
		animation_rotate = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// One full turn every 1000 ms, repeated forever around the image center, at constant speed
		// because of the linear interpolator.
		animation_rotate.setRepeatCount(RotateAnimation.INFINITE);
		animation_rotate.setDuration(1000);
		final LinearInterpolator lin = new LinearInterpolator();
		animation_rotate.setInterpolator(lin);
	}
	
	public void destroy(){
		hideNow();
		if(mImageView != null){
			mImageView.destroy();
		}
		removeAllViews();
	}
	
	/**
	 * 设置为正在显示状态
	 * @param displaying 
	 */
	public void setDisplaying(boolean displaying) {
		mDisplaying = displaying;
	}

	/**
	 * 正在显示?
	 */
	public boolean isDisplaying() {
		return mDisplaying;
	}
	
	public void hideNow(){
		// Repeated calls do nothing once the flag is cleared.
		if(mDisplaying){
			mImageView.hide();
			clearAnimation();
			ViewGroup parentView = (ViewGroup)getParent();
			if(parentView != null){
				parentView.removeView(this);
			}
			mDisplaying = false;
		}
	}
	
	public void displayNow(ViewGroup parentView){
		// A view that is already attached is left as is, so a second call never adds it twice.
		if(getParent() != null) return;
		parentView.addView(this);
		mImageView.display();
		mImageView.setAnimation(animation_rotate);
		animation_rotate.startNow();
		mDisplaying = true;
	}
}
