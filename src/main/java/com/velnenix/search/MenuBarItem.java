/*
 * Renders one courier entry as a fixed-size text cell whose grid position comes from its index,
 * and switches its colors when selected.
 */
package com.velnenix.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.order.selectwuliu.info.WuLiuItemInfo;
import com.velnenix.support.CommonTools;

public class MenuBarItem extends TextView {
    private WuLiuItemInfo mInfo = null;
    private int mLine = 0;
    private int mColumn = 0;
    private boolean mSelected = false;

    public MenuBarItem(Context context, int index) {
        super(context);
        // Cell width is a third of the screen; index 4 gives row 1, column 1, so the margins place
        // it one width right and 88 px units down.
        int width = CommonTools.SCREEN_WIDTH / 3;
        mLine = index / 3;
        mColumn = index % 3;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, CommonTools.px(88));
        lp.leftMargin = mColumn * width;
        lp.topMargin = mLine * CommonTools.px(88);
        setLayoutParams(lp);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
        setTextColor(Color.parseColor("#666666"));
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setSelected(false);
    }

    public void setInfo(WuLiuItemInfo info) {
        if (info != null) {
            mInfo = info;
            setText(mInfo.name);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;

        // Padding entries, whose ids start with "-", keep the grey colors set by the constructor's
        // call, though mSelected is still stored; a null mInfo means setInfo has not run yet, so
        // that constructor call applies the unselected colors.
        if (mInfo == null || !mInfo.id.startsWith("-")) {
            if (mSelected) {
                setTextColor(Color.WHITE);
                setBackgroundColor(Color.parseColor("#ff9000"));
            } else {
                setTextColor(Color.parseColor("#666666"));
                setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One-pixel lines along the bottom and right edges make neighbouring cells read as a grid.
        int width = getWidth();
        int height = getHeight();

        // 横向线
        canvas.drawRect(0, height - 1, width, height, CommonTools.getInstance().mPaintLine1);
        // 竖线
        canvas.drawRect(width - 1, 0, width, height, CommonTools.getInstance().mPaintLine1);
   }
}
