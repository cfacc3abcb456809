/*
 * Header row of the result list: a cell 164 units tall whose top 136 units show the carrier logo,
 * the carrier name and the tracking number, and whose remaining strip is filled in onDraw. setInfo
 * fills both children from an ExpressSearchInfo; a null info keeps what is already shown.
 */
package com.velnenix.search.result;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.search.info.ExpressSearchInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;

public class SearchOrderIdView extends RelativeLayout {
	
	private MyImageView mHeaderView = null;
	
	private TextView mOrderIdView = null;
	
	private ExpressSearchInfo mInfo = null;

	public SearchOrderIdView(Context context) {
		super(context);
		
		// AbsListView layout params are used because this view is added to a ListView as a header.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.px(164));
		setLayoutParams(lp);
		setBackgroundColor(0xFFFFFFFF);
		
		createHeaderView();
		createOrderIdView();
	}
	
	public void setInfo(ExpressSearchInfo info) {
		if (info != null) {
			mInfo = info;
			mOrderIdView.setText(mInfo.expressName + " " + mInfo.expressNo);
			mHeaderView.setInfo(mInfo.expressLogo, true);
			mHeaderView.display();
		}
	}
	
	private void createOrderIdView() {
		mOrderIdView = new TextView(getContext());
		LayoutParams lp = new LayoutParams(
				CommonTools.WRAP_CONTENT, CommonTools.px(136));
		// A margin of 180 units clears the logo column (64 margin plus 74 width, ending at 138)
		// and leaves a 42-unit gap.
		lp.leftMargin = CommonTools.px(180);
		mOrderIdView.setLayoutParams(lp);
		mOrderIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				CommonTools.px(32));
		mOrderIdView.setTextColor(0xFF666666);
		mOrderIdView.setIncludeFontPadding(false);
		mOrderIdView.setGravity(Gravity.LEFT | Gravity.CENTER);
		addView(mOrderIdView);
	}

	private void createHeaderView() {
		mHeaderView = new MyImageView(getContext());
		LayoutParams lp = new LayoutParams(
				CommonTools.px(74), CommonTools.px(74));
		lp.leftMargin = CommonTools.px(64);
		// A top margin of 31 centres the 74-unit logo in the 136-unit band: 31 + 74 + 31 = 136.
		lp.topMargin = CommonTools.px(31);
		mHeaderView.setLayoutParams(lp);
		addView(mHeaderView);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int width = getWidth();
		
		// Draws a 1-pixel line at the bottom of the 136-unit band and another at the bottom of the
		// view. It then fills the strip between them with the second paint, which is px(164) minus
		// px(136) minus one pixel tall. The children are drawn over this afterwards.
		int y = CommonTools.px(136);
		canvas.drawRect(0, y - 1, width, y, 
				CommonTools.getInstance().mPaintLine1);
		
		canvas.drawRect(0, height - 1, width, height, 
				CommonTools.getInstance().mPaintLine1);
		canvas.drawRect(0, y, width, height - 1, 
				CommonTools.getInstance().mPaintLine2);
		
		super.onDraw(canvas);
	}

}
