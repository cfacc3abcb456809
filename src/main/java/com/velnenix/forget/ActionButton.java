/*
 * Builds a full-width orange button, px(96) tall with px(64) side margins and centered white text,
 * carrying its own RelativeLayout params so a parent can adjust them.
 */
package com.velnenix.forget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

public class ActionButton extends TextView
{
	public ActionButton(Context context)
	{
		super(context);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96));
		lp.leftMargin = CommonTools.px(64);
		lp.rightMargin = CommonTools.px(64);
		setLayoutParams(lp);
		
		setBackgroundColor(Color.parseColor("#ff9e0d"));
		setTextColor(0xFFFFFFFF);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		setGravity(Gravity.CENTER);
		// Drops the font padding so the text centers on its glyphs within the fixed height.
		setIncludeFontPadding(false);
	}
}
