/*
 * Lays out one row showing a fixed order-number label, the order id to its right, and an orange
 * status badge pinned to the right edge. setTVText fills in the id and turns a numeric status code
 * into badge text. display and hide only flip the isDisplaying flag; they never change what is on
 * screen.
 */
package com.velnenix.order.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

public class ConOrderIdView extends RelativeLayout {

    private Context mContext = null;
    private TextView mOrderIdTV1 = null;
    private TextView mOrderIdTV2 = null;

    private TextView orderStateTV = null;


    /**
     * Only toggled by display and hide; nothing reads it to show or hide views.
     */
    private boolean isDisplaying = false;

    public ConOrderIdView(Context context){
        super(context);
        mContext = context;

        mOrderIdTV1 = new TextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonTools.px(100));
        params.leftMargin = CommonTools.px(48);
        mOrderIdTV1.setLayoutParams(params);
        mOrderIdTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
        mOrderIdTV1.setIncludeFontPadding(false);
        mOrderIdTV1.setGravity(Gravity.CENTER);
        mOrderIdTV1.setTextColor(Color.parseColor("#666666"));
        mOrderIdTV1.setSingleLine();
        // The fixed id lets the order id text use RIGHT_OF this label.
        mOrderIdTV1.setId(1000);

        mOrderIdTV1.setText("订  单  号");
        addView(mOrderIdTV1);

        mOrderIdTV2 = new TextView(mContext);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonTools.px(100));
        params.addRule(RelativeLayout.RIGHT_OF, mOrderIdTV1.getId());
        params.leftMargin = CommonTools.px(30);
        // 178 is the badge width 144 plus its right margin 24 plus a 10 gap, keeping the id text
        // clear of the badge.
        params.rightMargin = CommonTools.px(178);
        mOrderIdTV2.setLayoutParams(params);
        mOrderIdTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
        mOrderIdTV2.setIncludeFontPadding(false);
        mOrderIdTV2.setGravity(Gravity.CENTER);
        mOrderIdTV2.setTextColor(Color.parseColor("#666666"));
        mOrderIdTV2.setSingleLine();

        addView(mOrderIdTV2);


        orderStateTV = new TextView(mContext);
        params = new RelativeLayout.LayoutParams(CommonTools.px(144), CommonTools.px(40));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = CommonTools.px(24);
        // The 40-tall badge spans 36 to 76 within the 100-tall row.
        params.topMargin = CommonTools.px(36);
        orderStateTV.setLayoutParams(params);
        orderStateTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(22));
        orderStateTV.setIncludeFontPadding(false);
        orderStateTV.setGravity(Gravity.CENTER);
        orderStateTV.setTextColor(Color.parseColor("#ffffff"));
        orderStateTV.setSingleLine();
        orderStateTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        orderStateTV.setBackgroundColor(Color.parseColor("#ff9000"));
        addView(orderStateTV);


        isDisplaying = false;

        // Only sets the flag that was cleared just above to true.
        this.display();
    }

    public void setTVText(String orderId, String orderState){
        mOrderIdTV2.setText(orderId);

        // A null state leaves the badge text as it was.
        if(orderState != null ){




            int state = 0;
            String stateString = "";

            // A non-numeric state leaves state at 0, which matches no case.
            try {
                state = Integer.parseInt(orderState);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Codes other than 2, 3, 4 and 6 leave stateString empty, so the badge shows just "状态
            // "; e.g. "3" gives "状态  已派单".
            switch (state){
                case  2:
                    stateString = "待派单";
                    break;
                case 3:
                    stateString = "已派单";
                    break;
                case 4:
                    stateString = "已取件";
                    break;
                case 6:
                    stateString = "已取消";
                    break;
            }

            orderStateTV.setText("状态  "+stateString);
        }
    }


    public void display(){
        if(!isDisplaying){
            isDisplaying = true;
        }
    }

    public void hide(){
        if(isDisplaying){
            isDisplaying = false;
        }
    }

    /**
     * Removes the children only; the isDisplaying flag is left unchanged.
     */
    public void destroy(){
        removeAllViews();
    }
}
