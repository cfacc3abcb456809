/*
 * Single white row holding one centred, orange, single-line text that shows the waybill label
 * followed by the given number, padded 48 on each side.
 */
package com.velnenix.order.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

public class MianDanView extends RelativeLayout{
	private Context mContext = null;
	private TextView mTv = null;
	
	public MianDanView(Context context) {
		super(context);
		mContext = context;
		this.setBackgroundColor(Color.parseColor("#ffffff"));
		
		mTv = new TextView(mContext);
		LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mTv.setLayoutParams(lp);
		mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(42));
		mTv.setIncludeFontPadding(false);
		mTv.setGravity(Gravity.CENTER);
		mTv.setTextColor(Color.parseColor("#ff5000"));
		mTv.setSingleLine();
		mTv.setPadding(CommonTools.px(48), 0, CommonTools.px(48), 0);
		mTv.setId(1000);
		addView(mTv);
	}
	
	/**
	 * A null id shows only the label. Any other value, including an empty string, is appended
	 * after the label and a run of spaces.
	 */
	public void setTVText(String mianDanId){
		if(mianDanId==null){
			mTv.setText("面单号");
		}else{
			mTv.setText("面单号     "+mianDanId);
		}
	}
	
}
