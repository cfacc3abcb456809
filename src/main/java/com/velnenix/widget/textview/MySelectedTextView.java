/*
 * A TextView that applies one of two background and text color pairs when its selection changes,
 * using colors set beforehand through the two setters. The selection flag is kept in mSelected and
 * read back through getSelected rather than passed to the superclass.
 */
package com.velnenix.widget.textview;

import android.content.Context;
import android.widget.TextView;

public class MySelectedTextView extends TextView {
	private int unselectedBg = 0;
	private int selectedBg = 0;
	private int unselectedTextColor = 0;
	private int selectedTextColor = 0;
	private boolean mSelected = false;
	
	public MySelectedTextView(Context context) {
		super(context);
	}
	
	/**
	 * 设置选中后的背景颜色
	 * @param bgColor
	 * @param textColor
	 */
	public void setSelectedBgColor(int bgColor, int textColor) {
		selectedBg = bgColor;
		selectedTextColor = textColor;
	}
	
	/**
	 * 设置没选中时的背景颜色
	 * @param bgColor
	 * @param textColor
	 */
	public void setUnselectedBgColor(int bgColor, int textColor) {
		unselectedBg = bgColor;
		unselectedTextColor = textColor;
	}
	
	@Override
	public void setSelected(boolean selected) {
		mSelected = selected;
		if(selected) {
			// A background of 0 counts as unset, so no colors are applied and the view keeps its
			// current look. The text color is applied only together with a nonzero background.
			if(selectedBg != 0) {
				setBackgroundColor(selectedBg);
				setTextColor(selectedTextColor);
			}
		} else {
			if(unselectedBg != 0) {
				setBackgroundColor(unselectedBg);
				setTextColor(unselectedTextColor);
			}
		}
	}
	
	public boolean getSelected() {
		return mSelected;
	}
}
