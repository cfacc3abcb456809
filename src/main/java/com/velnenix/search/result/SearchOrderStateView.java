/*
 * ListView for the state rows, placed 96 units below the top of its RelativeLayout parent, with a
 * transparent selector and no dividers because the rows draw their own borders.
 */
package com.velnenix.search.result;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velnenix.support.CommonTools;

public class SearchOrderStateView extends ListView {

	public SearchOrderStateView(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
		lp.topMargin = CommonTools.px(96);
		setLayoutParams(lp);
		setSelector(new ColorDrawable(0));
		setDividerHeight(0);
	}

}
