/*
 * Lays out an address row: a fixed label, then tappable province, city and district fields
 * separated by thin dividers, with a rule along the bottom. Tapping a field loads its choices from
 * AddressDBManager, filtered by the text of the field to its left, and opens
 * AddressPartSelectDialogView in the supplied container. The dialog calls back into
 * setTextViewText(int, String), which writes the chosen name and fills the fields to its right
 * with the first matching entries. The getters return whatever text is currently shown.
 */
package com.velnenix.order.xiadan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.addressdata.db.AddressDBManager;
import com.velnenix.support.CommonTools;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class AddressView extends RelativeLayout implements View.OnClickListener, AddressPartSelectDialogView.Listener {

	private TextView mTextView = null;
	private AddressTextView provinceView = null;
	private AddressTextView cityView = null;
	private AddressTextView districtView = null;
	/**
	 * The container the selection dialog is attached to, which is separate from this row's own
	 * parent.
	 */
	private ViewGroup mViewGroup = null;

	private boolean isDisplay = false;
	
	public AddressView(Context context, ViewGroup viewGroup) {
		super(context);
		this.mViewGroup = viewGroup;

		mTextView = new TextView(context);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, CommonTools.px(90));
		lp1.leftMargin = CommonTools.px( 48 );
		mTextView.setLayoutParams(lp1);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mTextView.setIncludeFontPadding(false);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextColor(Color.parseColor("#666666"));
		mTextView.setSingleLine();
		mTextView.setText("地 区");
		addView(mTextView);

		provinceView = new AddressTextView(context);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				CommonTools.px(150), CommonTools.px(90));
		lp2.leftMargin = CommonTools.px(131);
		provinceView.setLayoutParams(lp2);
		provinceView.setOnClickListener(this);
		addView(provinceView);

		View lineView1 = new View(context);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(1,
				CommonTools.px(32));
		lp3.addRule(RelativeLayout.CENTER_VERTICAL);
		// Worked example: with SCREEN_WIDTH 720 and px returning its input, (720-541)/2+205 =
		// 89+205 = 294. Integer division drops the half.
		lp3.leftMargin = (CommonTools.SCREEN_WIDTH-CommonTools.px(541))/2+CommonTools.px(205);
		lineView1.setLayoutParams(lp3);
		lineView1.setBackgroundColor(Color.parseColor("#aaaaaa"));
		addView(lineView1);

		cityView = new AddressTextView(context);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				CommonTools.px(150), CommonTools.px(90));
		// Uses the same base as the first divider plus 206, so the city field starts one pixel to
		// the right of it (295 in the example above).
		lp4.leftMargin = (CommonTools.SCREEN_WIDTH-CommonTools.px(541))/2+CommonTools.px(206);
		cityView.setLayoutParams(lp4);
		cityView.setOnClickListener(this);
		addView(cityView);

		View lineView2 = new View(context);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(1,
				CommonTools.px(32));
		lp5.addRule(RelativeLayout.CENTER_VERTICAL);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The district field's 110 right margin plus its 150 width equals 260, so this divider
		// sits at the district field's left edge.
		lp5.rightMargin = CommonTools.px( 260 );
		lineView2.setBackgroundColor(Color.parseColor("#aaaaaa"));
		lineView2.setLayoutParams(lp5);
		addView(lineView2);
		
		districtView = new AddressTextView(context);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
				CommonTools.px(150), CommonTools.px(90));
		lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp6.rightMargin = CommonTools.px(110);
		districtView.setLayoutParams(lp6);
		districtView.setOnClickListener(this);
		addView(districtView);

		View lineView3 = new View(context);
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		lp7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineView3.setLayoutParams(lp7);
		lineView3.setBackgroundColor(Color.parseColor("#aaaaaa"));
		addView(lineView3);
	}

	public void setTextViewText(String province, String city, String district) {
		provinceView.setTextViewText(province);
		cityView.setTextViewText(city);
		districtView.setTextViewText(district);
	}

	public String getProvinceName() {
		return provinceView.getTextViewText();
	}

	public String getCityName() {
		return cityView.getTextViewText();
	}

	public String getDistrictName() {
		return districtView.getTextViewText();
	}

	public void display() {
		// Guarded by a flag, so repeated display or hide calls reach the child fields only on a
		// state change.
		if (!isDisplay) {
			isDisplay = true;
			provinceView.display();
			cityView.display();
			districtView.display();
		}
	}

	public void hide() {
		if (isDisplay) {
			isDisplay = false;
			provinceView.hide();
			cityView.hide();
			districtView.hide();
		}
	}

	public void destroy() {
		provinceView.destroy();
		cityView.destroy();
		districtView.destroy();
	}

	/**
	 * City choices are looked up by the province text currently shown, and district choices by the
	 * shown city text. Changing these fields by hand therefore changes which lists are offered.
	 */
	public void onClick(View v) {
		if (v == provinceView) {
			ArrayList<Object> arrInfo = AddressDBManager.getInstance().getArrProvinceInfo();
			AddressPartSelectDialogView.display(mViewGroup,getContext(), arrInfo, this);
		} else if (v == cityView) {
			ArrayList<Object> arrInfo = AddressDBManager.getInstance().getArrCityInfo(provinceView.getTextViewText());
			AddressPartSelectDialogView.display( mViewGroup, getContext(), arrInfo, this);
		} else if (v == districtView) {
			ArrayList<Object> arrInfo = AddressDBManager.getInstance().getArrDestrictInfo(cityView.getTextViewText());
			AddressPartSelectDialogView.display( mViewGroup, getContext(), arrInfo, this);
		}
	}

	/**
	 * Selecting a level cascades to the levels below it. For example, choosing a province sets the
	 * city to that province's first city and the district to that city's first district, while
	 * choosing a district changes only the district. Codes other than 1 to 3 are ignored.
	 */
	public void setTextViewText(int typeId, String typeStr) {
		switch (typeId) {
		case 1:
			provinceView.setTextViewText(typeStr);
			String cityName = AddressDBManager.getInstance()
					.getFirstCityInfoByProvinceName(typeStr).name;
			cityView.setTextViewText(cityName);
			String districtName = AddressDBManager.getInstance()
					.getFirstDistrictInfoByCityName(cityName).name;
			districtView.setTextViewText(districtName);
			break;
		case 2:
			cityView.setTextViewText(typeStr);
			String districtName1 = AddressDBManager.getInstance()
					.getFirstDistrictInfoByCityName(typeStr).name;
			districtView.setTextViewText(districtName1);
			break;
		case 3:
			districtView.setTextViewText(typeStr);
			break;
		}
	}
}
