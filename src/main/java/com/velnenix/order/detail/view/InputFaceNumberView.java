/*
 * Draws a bordered, two-row box for entering a waybill barcode: a grey title row on top, and below
 * it a label, a single-line text field and a scan icon with a caption. Tapping the icon or the
 * caption starts the barcode scanning activity for a result. The typed or set number is read and
 * written through getEditTextContent and setEditTextContent. Every child is placed by absolute
 * margins inside the box rather than by sibling rules, so the geometry comments below explain how
 * the pieces line up.
 */
package com.velnenix.order.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;
import com.zxing.activity.SweepBarCodePage;

public class InputFaceNumberView extends RelativeLayout implements View.OnClickListener{
	private Context mContext           = null;
	private TextView mTV1              = null;
	private EditText mET               = null;
	private TextView mTV2              = null;
	private TextView mTV3              = null;
	private MyImageView mIV            = null;
	private boolean isDisplaying       = false;

	public InputFaceNumberView(Context context) {
		super(context);

		mContext = context;

		this.setBackgroundColor(Color.WHITE);
		
		// The title row fills the top 88 units between the 72-unit side margins, matching the
		// outer frame drawn by line1, line3 and line4.
		mTV1 = new TextView(mContext);
		LayoutParams llp1 = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(72 + 72), CommonTools.px(88));
		llp1.leftMargin = CommonTools.px(72);
		mTV1.setLayoutParams(llp1);
		mTV1.setBackgroundColor(Color.parseColor("#EEEEEE"));
		mTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		mTV1.setIncludeFontPadding(false);
		mTV1.setGravity(Gravity.CENTER);
		mTV1.setTextColor(Color.parseColor("#666666"));
		mTV1.setSingleLine();
		mTV1.setPadding(0, 0, 0, 0);
		mTV1.setText("物流追踪");
		addView(mTV1);
		

		mET = new EditText(mContext);
		// In px() arguments, the field starts at 192, just past the label's right edge at
		// 76+100=176. Its width is the screen minus 378, so it ends 186 from the right edge, just
		// left of the vertical divider at 180.
		LayoutParams llp = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(378), CommonTools.px(88));
		llp.topMargin = CommonTools.px(88);
		llp.leftMargin = CommonTools.px(192);
		mET.setLayoutParams(llp);
		mET.setBackgroundColor(Color.TRANSPARENT);
		mET.setHintTextColor(Color.parseColor("#aaaaaa"));
		mET.setTextColor(Color.parseColor("#666666"));
		mET.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(30));
		mET.setIncludeFontPadding(false);
		mET.setSingleLine(true);
		mET.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Plain text input with the search IME action; the field is single-line.
		mET.setInputType(InputType.TYPE_CLASS_TEXT);
		mET.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mET.setPadding(0, 0, 0, 0);
		mET.setHint("输入/扫描纸质面单条码");
		addView(mET);

		mTV2 = new TextView(mContext);
		LayoutParams llp3 = new RelativeLayout.LayoutParams(CommonTools.px(100),
				CommonTools.px(88));
		llp3.topMargin = CommonTools.px(88);
		// Label cell of the second row: it starts 4 units inside the left frame line and is 100
		// wide.
		llp3.leftMargin = CommonTools.px(72 + 4);
		mTV2.setLayoutParams(llp3);
		mTV2.setBackgroundColor(Color.parseColor("#ffffff"));
		mTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mTV2.setIncludeFontPadding(false);
		mTV2.setGravity(Gravity.CENTER);
		mTV2.setTextColor(Color.parseColor("#666666"));
		mTV2.setSingleLine();
		mTV2.setPadding(0, 0, 0, 0);
		mTV2.setText("面单号");
		// The label has a click listener, but onClick only reacts to mIV and mTV3.
		mTV2.setOnClickListener(this);
		addView(mTV2);

		mIV = new MyImageView(mContext);
		// Icon and caption share the right column, 102 wide and 72 from the right. The icon spans
		// from 88 to 140, and mTV3 starts at 140 with a height of 36, so the caption sits directly
		// under the icon.
		LayoutParams llp4 = new RelativeLayout.LayoutParams(CommonTools.px(102),
				CommonTools.px(52));
		llp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llp4.rightMargin = CommonTools.px(72);
		llp4.topMargin = CommonTools.px(88);
		mIV.setLayoutParams(llp4);
		mIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mIV.setInfo(R.drawable.order_detail_richscan, false);
		mIV.setPadding(CommonTools.px(31), CommonTools.px(12), CommonTools.px(31), 0);
		mIV.setOnClickListener(this);
		addView(mIV);


		mTV3 = new TextView(mContext);
		LayoutParams llp5 = new RelativeLayout.LayoutParams(CommonTools.px(102),
				CommonTools.px(36));
		llp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llp5.topMargin = CommonTools.px(140);
		llp5.rightMargin = CommonTools.px(72);
		mTV3.setLayoutParams(llp5);
		mTV3.setBackgroundColor(Color.parseColor("#ffffff"));
		mTV3.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mTV3.setIncludeFontPadding(false);
		mTV3.setGravity(Gravity.CENTER);
		mTV3.setTextColor(Color.parseColor("#ff7e58"));
		mTV3.setSingleLine();
		mTV3.setPadding(0, 0, 0, 0);
		mTV3.setText("扫一扫");
		mTV3.setOnClickListener(this);
		addView(mTV3);


		// Frame: line1 is the top edge and line2 the bottom edge at 175. line3 and line4 are the
		// left and right edges, 176 tall, so they close the box through line2.
		View line1 = new View(context);
		LayoutParams llllpp1 = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(144), 1);
		llllpp1.leftMargin = CommonTools.px(72);
		line1.setLayoutParams(llllpp1);
		line1.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(line1);

		View line2 = new View(context);
		LayoutParams llllpp2 = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(144), 1);
		llllpp2.leftMargin = CommonTools.px(72);
		llllpp2.topMargin = CommonTools.px(175);
		line2.setLayoutParams(llllpp2);
		line2.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(line2);


		View line3 = new View(context);
		LayoutParams llllpp3 = new RelativeLayout.LayoutParams(
				1, CommonTools.px(176));
		llllpp3.leftMargin = CommonTools.px(72);
		line3.setLayoutParams(llllpp3);
		line3.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(line3);

		View line4 = new View(context);
		LayoutParams llllpp4 = new RelativeLayout.LayoutParams(
				1, CommonTools.px(176));
		llllpp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llllpp4.rightMargin = CommonTools.px(72);
		line4.setLayoutParams(llllpp4);
		line4.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(line4);


		View line5 = new View(context);
		LayoutParams llllpp5 = new RelativeLayout.LayoutParams(
				1, CommonTools.px(88));
		llllpp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llllpp5.topMargin = CommonTools.px(88);
		// The vertical divider sits 180 from the right, just left of the 102-wide icon column,
		// which starts 174 from the right.
		llllpp5.rightMargin = CommonTools.px(72 + 108);
		line5.setLayoutParams(llllpp5);
		line5.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(line5);
		
		// display() returns early once isDisplaying is true, so the flag is reset first to make
		// this call run and trigger mIV.display() once. Later display() calls do nothing until
		// hide() clears the flag.
		isDisplaying = false;
		display();
	}


	public String getEditTextContent() {
		return mET.getText().toString();
	}


	public void setEditTextContent(String string) {
		mET.setText(string);
	}

	@Override
	public void onClick(View v) {
		// mContext is cast to Activity, so the view must be built with an Activity context. The
		// scanner result comes back to that Activity's onActivityResult with request code 0, not
		// to this view.
		if (v == mTV3 || v == mIV) {
			Intent intent = new Intent().setClass(mContext,
					SweepBarCodePage.class);
			((Activity) mContext).startActivityForResult(intent, 0);
		}
	}
	
	public void display() {
		if (isDisplaying) {
			return;
		}
		isDisplaying = true;
		mIV.display();
	}

	/**
	 * Only clears the flag; mIV is not told to hide.
	 */
	public void hide() {
		if (!isDisplaying) {
			return;
		}
		isDisplaying = false;
	}

	public void destroy() {
		
	}
}
