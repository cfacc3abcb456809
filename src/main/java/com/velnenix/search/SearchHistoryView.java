/*
 * A list of search history rows placed 96 px units below the top of its parent, with no tap
 * highlight and no dividers; rows draw their own bottom lines.
 */
package com.velnenix.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velnenix.support.CommonTools;

public class SearchHistoryView extends ListView {
    public SearchHistoryView(Context context) {
        super(context);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
        lp.topMargin = CommonTools.px(96);
        setLayoutParams(lp);

        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setDividerHeight(0);
    }
}
