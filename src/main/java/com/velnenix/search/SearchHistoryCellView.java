/*
 * Shows one past search as a white row 136 px units high: a courier logo on the left, the tracking
 * number on top and the courier name below, with a one-pixel line along the bottom edge as the
 * divider. setInfo fills all three views from an ExpressSearchInfo and starts the logo display; a
 * null info leaves the row as it was.
 */
package com.velnenix.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.search.info.ExpressSearchInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;

public class SearchHistoryCellView extends RelativeLayout {
    private MyImageView mHeaderView = null;
    private TextView mOrderIdView = null;
    private TextView mOrderInfoView = null;
    private ExpressSearchInfo mInfo = null;

    public SearchHistoryCellView(Context context) {
        super(context);

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(136));
        setLayoutParams(lp);
        setBackgroundColor(Color.WHITE);

        this.createHeaderView();
        this.createOrderIdView();
        this.createOrderInfoView();
    }

    public void setInfo(ExpressSearchInfo info) {
        if (info != null) {
            mInfo = info;
            mHeaderView.setInfo(mInfo.expressLogo, true);
            mHeaderView.display();
            // The number follows a fixed label with no separator, e.g. "123" shows as "订单号123".
            mOrderIdView.setText("订单号" + mInfo.expressNo);
            mOrderInfoView.setText(mInfo.expressName);
        }
    }

    private void createOrderInfoView() {
        mOrderInfoView = new TextView(getContext());

        LayoutParams lp = new LayoutParams(CommonTools.MATCH_PARENT, CommonTools.WRAP_CONTENT);
        // Anchored to the bottom with a 32-unit margin, mirroring the id view's 32-unit top margin
        // in the 136-unit row.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = CommonTools.px(32);
        // Both text views start 154 units from the left, past the 42-unit margin and 74-unit logo
        // (ending at 116), so the text clears the image.
        lp.leftMargin = CommonTools.px(154);
        mOrderInfoView.setLayoutParams(lp);
        mOrderInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        mOrderInfoView.setTextColor(Color.parseColor("#666666"));
        mOrderInfoView.setIncludeFontPadding(false);
        mOrderInfoView.setGravity(Gravity.LEFT);
        addView(mOrderInfoView);
    }

    private void createOrderIdView() {
        mOrderIdView = new TextView(getContext());

        LayoutParams lp = new LayoutParams(CommonTools.MATCH_PARENT, CommonTools.WRAP_CONTENT);
        lp.topMargin = CommonTools.px(32);
        lp.leftMargin = CommonTools.px(154);
        mOrderIdView.setLayoutParams(lp);
        mOrderIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        mOrderIdView.setTextColor(Color.parseColor("#666666"));
        mOrderIdView.setIncludeFontPadding(false);
        mOrderIdView.setGravity(Gravity.LEFT);
        addView(mOrderIdView);
    }

    private void createHeaderView() {
        mHeaderView = new MyImageView(getContext());

        // A 74-unit square placed 31 units down sits centered in the 136-unit row: 31 + 74 + 31 =
        // 136.
        LayoutParams lp = new LayoutParams(CommonTools.px(74), CommonTools.px(74));
        lp.leftMargin = CommonTools.px(42);
        lp.topMargin = CommonTools.px(31);
        mHeaderView.setLayoutParams(lp);
        addView(mHeaderView);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // This bottom line serves as the row divider, since SearchHistoryView sets its divider
        // height to 0.
        canvas.drawRect(0, height - 1, width, height, CommonTools.getInstance().mPaintLine1);
    }
}
