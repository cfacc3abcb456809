/*
 * Builds a white phone row in code: a fixed label on the left, the number to its right, a tappable
 * phone icon pinned to the right edge, and a grey one-pixel rule along the top. setTVText stores
 * the number and shows it. A later tap on the icon places a call to that stored number, so a tap
 * does nothing until setTVText has been given a non-empty number.
 */
package com.velnenix.order.detail.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;

public class OrderTeleTextView extends RelativeLayout implements View.OnClickListener {
	private Context mContext = null;
	private TextView teleTV1 = null;
	private TextView teleTV2 = null;
	private MyImageView teleIV = null;
	
	/**
	 * Holds the number last passed to setTVText. onClick reads it and dials nothing while it is
	 * null or empty.
	 */
	private String mTeleNum = null;
	
	public OrderTeleTextView(Context context) {
		super(context);
		mContext = context;
		
		this.setBackgroundColor(Color.parseColor("#ffffff"));
		
		teleTV1 = new TextView(mContext);
		// The label and number are both px(82) high, the same height the parent gives this row,
		// and Gravity.CENTER centres their text vertically within it.
		RelativeLayout.LayoutParams paramsTV1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonTools.px(82));
		paramsTV1.leftMargin = CommonTools.px(48);
		teleTV1.setLayoutParams(paramsTV1);
		teleTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		teleTV1.setIncludeFontPadding(false);
		teleTV1.setGravity(Gravity.CENTER);
		teleTV1.setTextColor(android.graphics.Color.parseColor("#666666"));
		teleTV1.setSingleLine();
		// Id 1000 lets the number's RIGHT_OF rule find the label. RelativeLayout resolves ids
		// among its own children, so the same id used in other layouts does not clash.
		teleTV1.setId(1000);
		teleTV1.setText("电话：");
		this.addView(teleTV1);
		
		teleTV2 = new TextView(mContext);
		RelativeLayout.LayoutParams paramsTV2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonTools.px(82));
		paramsTV2.addRule(RelativeLayout.RIGHT_OF, teleTV1.getId());
		paramsTV2.leftMargin = CommonTools.px(30);
		// The px(86) right margin stops a long number from running under the px(82)-wide icon
		// pinned to the right edge.
		paramsTV2.rightMargin = CommonTools.px(86);
		teleTV2.setLayoutParams(paramsTV2);
		teleTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		teleTV2.setIncludeFontPadding(false);
		teleTV2.setGravity(Gravity.CENTER);
		teleTV2.setTextColor(android.graphics.Color.parseColor("#666666"));
		teleTV2.setSingleLine();
		this.addView(teleTV2);
		
		teleIV = new MyImageView(mContext);
		RelativeLayout.LayoutParams paramsTele = new RelativeLayout.LayoutParams(CommonTools.px(82), CommonTools.px(82));
		paramsTele.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		teleIV.setLayoutParams(paramsTele);
		teleIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		teleIV.setInfo(R.drawable.order_detail_tele_img, false);
		// Padding of px(21) top and bottom and px(42) on the right leaves about px(40) of the
		// px(82) box for the image in each direction. The whole box stays the tap area.
		teleIV.setPadding(0, CommonTools.px(21), CommonTools.px(42), CommonTools.px(21));
		teleIV.setOnClickListener(this);
		this.addView(teleIV);
		
		View line = new View(mContext);
		// With no vertical rule the separator sits at the top of the row, px(24) in from the left
		// and px(48) narrower than the screen.
		RelativeLayout.LayoutParams paramHLL = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH-CommonTools.px(48), 1);
		paramHLL.leftMargin = CommonTools.px(24);
		line.setLayoutParams(paramHLL);
		line.setBackgroundColor(Color.parseColor("#cccccc"));
		this.addView(line);
	}
	
	/**
	 * Each call replaces both the shown text and the number the icon dials.
	 */
	public void setTVText(String info){
		mTeleNum = info;
		teleTV2.setText(info);
		teleIV.display();
	}
	
	@Override
	public void onClick(View v) {
		if(v == teleIV){
			if(mTeleNum != null && !mTeleNum.equals("")){
				// ACTION_CALL starts the call at once rather than opening the dialer, and Android
				// allows it only when the app holds the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mTeleNum));  
				mContext.startActivity(intent);
			}
		}
	}
}
