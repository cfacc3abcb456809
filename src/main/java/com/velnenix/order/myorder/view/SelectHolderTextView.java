/*
 * Builds a fixed row of five equal-width selectable tabs, with the first one selected at the
 * start. Tapping a tab marks it selected and the other four unselected through
 * SelectTextView.setSelected, which swaps their colors. It then calls the matching method of the
 * listener given to setViewOnClickListener, if one is set. Tab texts come from setHolderTVText,
 * while the layout and colors are fixed in the constructor.
 */
package com.velnenix.order.myorder.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.support.CommonTools;

public class SelectHolderTextView extends RelativeLayout implements View.OnClickListener {
	
	private Context mContext = null;
	
	/**
	 * Tabs in left-to-right order: mTV1 is the leftmost and maps to FirstViewOnClick, and so on up
	 * to mTV5 and FiveViewOnClick.
	 */
	private SelectTextView mTV1 = null;
	private SelectTextView mTV2 = null;
	private SelectTextView mTV3 = null;
	private SelectTextView mTV4 = null;
	private SelectTextView mTV5 = null;
	
	/**
	 * Receiver of tab taps; while it is null, taps only change which tab is selected.
	 */
	private ViewOnClickListener listener = null;
	
	/**
	 * One callback per tab position, each called after the tab colors have already been switched.
	 */
	public interface ViewOnClickListener{
		public abstract void FirstViewOnClick();
		public abstract void SecondViewOnClick();
		public abstract void ThirdViewOnClick();
		public abstract void FourViewOnClick();
		public abstract void FiveViewOnClick();
	}
	
	public SelectHolderTextView(Context context) {
		super(context);
		mContext = context;
		
		// The holder fills its parent's width and is px(96) high; each tab takes the full height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(96));
		this.setLayoutParams(params);
		
		// Tabs are placed by left margins in steps of a fifth of the screen width, not by relative
		// rules. Integer division drops the remainder: with a width of 1082 px each tab is 216 px
		// wide, the margins are 0, 216, 432, 648 and 864, and 2 px stay empty at the right.
		int tvWidth = CommonTools.SCREEN_WIDTH/5;
		
		mTV1 = new SelectTextView(mContext);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(tvWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		params1.leftMargin = 0;
		mTV1.setLayoutParams(params1);
		mTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(38));
		mTV1.setIncludeFontPadding(false);
		mTV1.setGravity(Gravity.CENTER);
		mTV1.setSingleLine(true);
		// The colors must be set before setSelected, because setSelected applies whichever colors
		// are stored at that moment and skips any that are still 0.
		mTV1.setSelectBgColor(Color.parseColor("#777777"));
		mTV1.setUnselectBgColor(Color.parseColor("#444444"));
		mTV1.setSelectTextColor(Color.parseColor("#ffffff"));
		mTV1.setUnselectTextColor(Color.parseColor("#d3d3d3"));
		// mTV1 starts selected and the others unselected, which matches the state a tap on the
		// first tab produces.
		mTV1.setSelected(true);
		mTV1.setOnClickListener(this);
		this.addView(mTV1);
		
		
		mTV2 = new SelectTextView(mContext);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(tvWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		params2.leftMargin = tvWidth;
		mTV2.setLayoutParams(params2);
		mTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(38));
		mTV2.setIncludeFontPadding(false);
		mTV2.setGravity(Gravity.CENTER);
		mTV2.setSingleLine(true);
		mTV2.setSelectBgColor(Color.parseColor("#777777"));
		mTV2.setUnselectBgColor(Color.parseColor("#444444"));
		mTV2.setSelectTextColor(Color.parseColor("#ffffff"));
		mTV2.setUnselectTextColor(Color.parseColor("#d3d3d3"));
		mTV2.setSelected(false);
		mTV2.setOnClickListener(this);
		this.addView(mTV2);
		
		
		mTV3 = new SelectTextView(mContext);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(tvWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		params3.leftMargin = tvWidth * 2;
		mTV3.setLayoutParams(params3);
		mTV3.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(38));
		mTV3.setIncludeFontPadding(false);
		mTV3.setGravity(Gravity.CENTER);
		mTV3.setSingleLine(true);
		mTV3.setSelectBgColor(Color.parseColor("#777777"));
		mTV3.setUnselectBgColor(Color.parseColor("#444444"));
		mTV3.setSelectTextColor(Color.parseColor("#ffffff"));
		mTV3.setUnselectTextColor(Color.parseColor("#d3d3d3"));
		mTV3.setSelected(false);
		mTV3.setOnClickListener(this);
		this.addView(mTV3);
		
		mTV4 = new SelectTextView(mContext);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(tvWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		params4.leftMargin = tvWidth * 3;
		mTV4.setLayoutParams(params4);
		mTV4.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(38));
		mTV4.setIncludeFontPadding(false);
		mTV4.setGravity(Gravity.CENTER);
		mTV4.setSingleLine(true);
		mTV4.setSelectBgColor(Color.parseColor("#777777"));
		mTV4.setUnselectBgColor(Color.parseColor("#444444"));
		mTV4.setSelectTextColor(Color.parseColor("#ffffff"));
		mTV4.setUnselectTextColor(Color.parseColor("#d3d3d3"));
		mTV4.setSelected(false);
		mTV4.setOnClickListener(this);
		this.addView(mTV4);
		
		mTV5 = new SelectTextView(mContext);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(tvWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		params5.leftMargin = tvWidth * 4;
		mTV5.setLayoutParams(params5);
		mTV5.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(38));
		mTV5.setIncludeFontPadding(false);
		mTV5.setGravity(Gravity.CENTER);
		mTV5.setSingleLine(true);
		mTV5.setSelectBgColor(Color.parseColor("#777777"));
		mTV5.setUnselectBgColor(Color.parseColor("#444444"));
		mTV5.setSelectTextColor(Color.parseColor("#ffffff"));
		mTV5.setUnselectTextColor(Color.parseColor("#d3d3d3"));
		mTV5.setSelected(false);
		mTV5.setOnClickListener(this);
		this.addView(mTV5);
	}
	
	
	/**
	 * 
	 * 设置标签显示内容
	 */
	public void setHolderTVText(String text1,String text2,String text3 , String text4 , String text5) {
		// text1 goes to the leftmost tab and text5 to the rightmost.
		mTV1.setText(text1);
		mTV2.setText(text2);
		mTV3.setText(text3);
		mTV4.setText(text4);
		mTV5.setText(text5);
	}

	@Override
	public void onClick(View v) {
		
		if(v == mTV1){
			mTV1.setSelected(true);
			mTV2.setSelected(false);
			mTV3.setSelected(false);
			mTV4.setSelected(false);
			mTV5.setSelected(false);
			if(listener != null){
				listener.FirstViewOnClick();
			}
		}else if(v == mTV2){
			mTV1.setSelected(false);
			mTV2.setSelected(true);
			mTV3.setSelected(false);
			mTV4.setSelected(false);
			mTV5.setSelected(false);
			if(listener != null){
				listener.SecondViewOnClick();
			}
		}else if(v == mTV3){
			mTV1.setSelected(false);
			mTV2.setSelected(false);
			mTV3.setSelected(true);
			mTV4.setSelected(false);
			mTV5.setSelected(false);
			if(listener != null){
				listener.ThirdViewOnClick();
			}
		}else if(v == mTV4){
			mTV1.setSelected(false);
			mTV2.setSelected(false);
			mTV3.setSelected(false);
			mTV4.setSelected(true);
			mTV5.setSelected(false);
			if(listener != null){
				listener.FourViewOnClick();
			}
		}else if(v == mTV5){
			mTV1.setSelected(false);
			mTV2.setSelected(false);
			mTV3.setSelected(false);
			mTV4.setSelected(false);
			mTV5.setSelected(true);
			if(listener != null){
				listener.FiveViewOnClick();
			}
		}
		
	}
	

	public void setViewOnClickListener(ViewOnClickListener listener){
		// Replaces any earlier listener; passing null stops the callbacks, but the tabs still
		// switch colors.
		this.listener = listener;
	}
	
	
}
