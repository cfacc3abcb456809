/*
 * Shows the head image centred in a white band 418 units tall, with a one-pixel line at its bottom
 * edge. The image is only set by refresh, so nothing appears until refresh runs.
 */
package com.velnenix.my.express;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.widget.image.MyImageView;

public class MyHeaderView extends RelativeLayout {
	
	private MyImageView mImageView = null ;
	
	public MyHeaderView(Context context) {
		super(context);
		LayoutParams lp = new LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(418));
		setLayoutParams(lp);
		setBackgroundColor(Color.WHITE);
		mImageView = new MyImageView(getContext());
		// A width of screen minus 400 with a 200 left margin leaves 200 on each side, centring the
		// image horizontally. Its 28 top margin plus 360 height ends at 388, inside the 418 band.
		LayoutParams image_lp = new LayoutParams(CommonTools.SCREEN_WIDTH - CommonTools.px(400), CommonTools.px(360));
		image_lp.leftMargin = CommonTools.px(200);
		image_lp.topMargin = CommonTools.px(28);
		mImageView.setLayoutParams(image_lp);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		addView(mImageView);
	}

	public void refresh(){
		mImageView.setInfo(ConfigTools.getInstance().getUserHeadImage(), false);
		mImageView.display();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() ;
		int height = getHeight() ;
		// Fills the last pixel row, from height-1 to height, with the shared mPaintLine1 paint.
		canvas.drawRect(0, height-1, width, height, CommonTools.getInstance().mPaintLine1);
	}
	
}
