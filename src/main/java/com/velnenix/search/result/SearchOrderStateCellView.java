/*
 * One timeline row, 136 units tall. A 227-unit left column holds the time near the top and the
 * date near the bottom, a vertical line runs along the column's right edge with a round marker on
 * it, and the state text sits to the right. setInfo fills the texts and picks the selected or
 * unselected marker image from the status flag; a null info leaves the row unchanged.
 */
package com.velnenix.search.result;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.customer.R;
import com.velnenix.search.info.ExpressStateInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MySelectedImageView;

public class SearchOrderStateCellView extends RelativeLayout {
	
	private MySelectedImageView mImageView = null;
	
	private TextView mStateView = null;
 	
	private TextView mTimeView = null;
	
	private TextView mDateView = null;
	
	private ExpressStateInfo mInfo = null;

	public SearchOrderStateCellView(Context context) {
		super(context);
		
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.px(136));
		setLayoutParams(lp);
		// Besides giving a white fill, setting a background lets this ViewGroup's onDraw run,
		// which draws the divider lines.
		setBackgroundColor(0xFFFFFFFF);
		
		createStateView();
		createTimeView();
		createDateView();
		createImageView();
	}
	
	public void setInfo(ExpressStateInfo info) {
		if (info != null) {
			mInfo = info;
			mDateView.setText(mInfo.date);
			mTimeView.setText(mInfo.time);
			mStateView.setText(mInfo.info);
			
			// Only the exact text "true" selects the marker; null or any other value unselects it,
			// so a reused row never keeps an old selection.
			if (mInfo.status != null && mInfo.status.equals("true")) {
				mImageView.setSelected(true);
			} else {
				mImageView.setSelected(false);
			}
		}
	}
	
	private void createImageView() {
		mImageView = new MySelectedImageView(getContext());
		LayoutParams lp = new LayoutParams(
				CommonTools.px(16), CommonTools.px(16));
		// A left margin of 219 plus half of the 16-unit size puts the marker's centre at 227, on
		// the vertical line; a top margin of 60 plus 8 gives 68, half of the 136 height.
		lp.leftMargin = CommonTools.px(219);
		lp.topMargin = CommonTools.px(60);
		mImageView.setLayoutParams(lp);
		mImageView.setSelectedResourceId(R.drawable.order_state_selected);
		mImageView.setUnselectedResourceId(R.drawable.order_state_unselected);
		// This is only the starting state; setInfo sets it again for each bound entry.
		mImageView.setSelected(true);
		addView(mImageView);
	}

	private void createStateView() {
		mStateView = new TextView(getContext());
		LayoutParams lp = new LayoutParams(
				CommonTools.WRAP_CONTENT, CommonTools.MATCH_PARENT);
		lp.leftMargin = CommonTools.px(280);
		mStateView.setLayoutParams(lp);
		mStateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				CommonTools.px(28));
		mStateView.setTextColor(0xFF666666);
		mStateView.setIncludeFontPadding(false);
		mStateView.setGravity(Gravity.LEFT | Gravity.CENTER);
		addView(mStateView);
	}

	private void createTimeView() {
		mTimeView = new TextView(getContext());
		LayoutParams lp = new LayoutParams(
				CommonTools.px(227), CommonTools.WRAP_CONTENT);
		lp.topMargin = CommonTools.px(40);
		mTimeView.setLayoutParams(lp);
		mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				CommonTools.px(28));
		mTimeView.setTextColor(0xFF666666);
		mTimeView.setIncludeFontPadding(false);
		mTimeView.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mTimeView);
	}

	private void createDateView() {
		mDateView = new TextView(getContext());
		LayoutParams lp = new LayoutParams(
				CommonTools.px(227), CommonTools.WRAP_CONTENT);
		// Anchored to the bottom, so the date sits 30 units above the lower edge while the time
		// sits 40 units below the top.
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.bottomMargin = CommonTools.px(30);
		mDateView.setLayoutParams(lp);
		mDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				CommonTools.px(26));
		mDateView.setTextColor(0xFF666666);
		mDateView.setIncludeFontPadding(false);
		mDateView.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mDateView);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int width = getWidth();

		// Draws a 1-pixel vertical line at 227 units and a bottom border. The children, including
		// the marker, are drawn afterwards and cover the line.
		int x = CommonTools.px(227);
		canvas.drawRect(x, 0, x + 1, height, 
				CommonTools.getInstance().mPaintLine1);
		canvas.drawRect(0, height - 1, width, height, 
				CommonTools.getInstance().mPaintLine1);
		
		super.onDraw(canvas);
	}

}
