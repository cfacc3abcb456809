/*
 * A TextView that switches between stored text and background colors whenever setSelected is
 * called.
 */
package com.velnenix.order.myorder.view;

import android.content.Context;
import android.widget.TextView;

public class SelectTextView extends TextView {

	private int unselectTextColor = 0;
	private int selectTextColor = 0;
	
	private int unselectBgColor = 0;
	private int selectBgColor = 0;
	
	public SelectTextView(Context context) {
		super(context);
	}
	
	public void setSelectTextColor(int color) {
		selectTextColor = color;
	}
	
	public void setUnselectTextColor(int color) {
		unselectTextColor = color;
	}
	
	public void setUnselectBgColor(int color) {
		unselectBgColor = color;
	}
	
	public void setSelectBgColor(int color) {
		selectBgColor = color;
	}
	
	/**
	 * A stored color of 0 counts as unset and is skipped, so fully transparent black cannot be
	 * applied. super.setSelected is never called, so only the colors change.
	 */
	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			if (selectTextColor != 0) {
				this.setTextColor(selectTextColor);
			}
			if (selectBgColor != 0) {
				this.setBackgroundColor(selectBgColor);
			}
		} else {
			if (unselectTextColor != 0) {
				this.setTextColor(unselectTextColor);
			}
			if (unselectBgColor != 0) {
				this.setBackgroundColor(unselectBgColor);
			}
		}
	}
	

}
