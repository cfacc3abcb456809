/*
 * Builds the order result screen: a navigation bar with a back button, a centred result image,
 * four stacked success lines and one failure line. Every text starts GONE; setInfo(boolean) makes
 * either the four success lines or the failure line visible, swaps the image and the bar title,
 * then forces display() so the image shows its new drawable. The back button goes back two pages
 * through PageTools. isDisplaying keeps display() from repeating, and hide() only clears that
 * flag.
 */
package com.velnenix.order.xiadanresult;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.image.MyImageView;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class XiaDanResultPageView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener {

    /**
     * Context from the constructor, used to build every child view.
     */
    private Context mConext = null;

    private NavigationBar mNavigationBar = null;
    private MyImageView successIV = null;
    private TextView mSuccessTextView1 = null;
    private TextView mSuccessTextView2 = null;
    private TextView mSuccessTextView3 = null;
    private TextView mSuccessTextView4 = null;
    private TextView mFailTextView = null;
    /**
     * True once the image has been told to display; setInfo clears it to force a refresh.
     */
    private boolean isDisplaying = false;

    public XiaDanResultPageView(Context context) {
        super(context);
        mConext = context;
        setBackgroundColor(Color.WHITE);
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(mLayoutParams);

        mNavigationBar = new NavigationBar(getContext());
        NavigationInfo mInfo = new NavigationInfo();
        // Initial title only; setInfo replaces the bar's whole NavigationInfo.
        mInfo.title = "下单成功";
        mInfo.leftIconResource = R.drawable.navigation_back_button;
        mNavigationBar.setInfo(mInfo);
        mNavigationBar.setOnLeftButtonClickListener(this);
        addView(mNavigationBar);

        successIV = new MyImageView(mConext);
        // A px(208) square at top px(256), so its bottom edge sits at px(464), px(40) above the
        // first text line at px(504).
        mLayoutParams = new LayoutParams(CommonTools.px(208), CommonTools.px(208));
        mLayoutParams.topMargin = CommonTools.px(256);
        mLayoutParams.addRule(CENTER_HORIZONTAL);
        successIV.setLayoutParams(mLayoutParams);
        successIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(successIV);

        mSuccessTextView1 = new TextView(mConext);
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(50));
        mLayoutParams.topMargin = CommonTools.px(504);
        mSuccessTextView1.setLayoutParams(mLayoutParams);
        mSuccessTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
        mSuccessTextView1.setIncludeFontPadding(false);
        mSuccessTextView1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mSuccessTextView1.setTextColor(Color.parseColor("#ff5000"));
        mSuccessTextView1.setSingleLine(true);
        mSuccessTextView1.setSingleLine();
        mSuccessTextView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mSuccessTextView1.setText("恭喜你");
        // Stays hidden until setInfo chooses the success layout.
        mSuccessTextView1.setVisibility(GONE);
        addView(mSuccessTextView1);

        mSuccessTextView2 = new TextView(mConext);
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(50));
        mLayoutParams.topMargin = CommonTools.px(545);
        mSuccessTextView2.setLayoutParams(mLayoutParams);
        mSuccessTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
        mSuccessTextView2.setIncludeFontPadding(false);
        mSuccessTextView2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mSuccessTextView2.setTextColor(Color.parseColor("#ff5000"));
        mSuccessTextView2.setSingleLine(true);
        mSuccessTextView2.setSingleLine();
        mSuccessTextView2.setText("订单已提交");
        mSuccessTextView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mSuccessTextView2.setVisibility(GONE);
        addView(mSuccessTextView2);

        mSuccessTextView3 = new TextView(mConext);
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(38));
        mLayoutParams.topMargin = CommonTools.px(609);
        mSuccessTextView3.setLayoutParams(mLayoutParams);
        mSuccessTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        mSuccessTextView3.setIncludeFontPadding(false);
        mSuccessTextView3.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mSuccessTextView3.setTextColor(Color.parseColor("#444444"));
        mSuccessTextView3.setSingleLine(true);
        mSuccessTextView3.setSingleLine();
        mSuccessTextView3.setText("感谢选择\"快递一号\"我们已将订单成功");
        mSuccessTextView3.setVisibility(GONE);
        addView(mSuccessTextView3);

        mSuccessTextView4 = new TextView(mConext);
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(38));
        mLayoutParams.topMargin = CommonTools.px(647);
        mSuccessTextView4.setLayoutParams(mLayoutParams);
        mSuccessTextView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        mSuccessTextView4.setIncludeFontPadding(false);
        mSuccessTextView4.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mSuccessTextView4.setTextColor(Color.parseColor("#444444"));
        mSuccessTextView4.setSingleLine(true);
        mSuccessTextView4.setSingleLine();
        mSuccessTextView4.setText("推送至快递公司，谢谢使用!");
        mSuccessTextView4.setVisibility(GONE);
        addView(mSuccessTextView4);

        mFailTextView = new TextView(mConext);
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(38));
        // Placed at px(506), in the same band as the first success line; setInfo never shows both
        // groups at once, so they never appear together.
        mLayoutParams.topMargin = CommonTools.px(506);
        mFailTextView.setLayoutParams(mLayoutParams);
        mFailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        mFailTextView.setIncludeFontPadding(false);
        mFailTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mFailTextView.setTextColor(Color.parseColor("#666666"));
        mFailTextView.setSingleLine(true);
        mFailTextView.setSingleLine();
        mFailTextView.setVisibility(GONE);
        mFailTextView.setText("抱歉，下单失败了，重新试试看!");
        addView(mFailTextView);

    }

    public void setInfo(boolean isSuccess) {
        // A fresh NavigationInfo each call, so any field not set below starts from what a new
        // instance holds, not from the constructor's values.
        NavigationInfo mInfo = new NavigationInfo();
        if (isSuccess) {
            mSuccessTextView1.setVisibility(VISIBLE);
            mSuccessTextView2.setVisibility(VISIBLE);
            mSuccessTextView3.setVisibility(VISIBLE);
            mSuccessTextView4.setVisibility(VISIBLE);
            mFailTextView.setVisibility(GONE);
            successIV.setInfo(R.drawable.order_success_img, false);
            mInfo.title = "下单成功";
        } else {
            mSuccessTextView1.setVisibility(GONE);
            mSuccessTextView2.setVisibility(GONE);
            mSuccessTextView3.setVisibility(GONE);
            mSuccessTextView4.setVisibility(GONE);
            mFailTextView.setVisibility(VISIBLE);
            successIV.setInfo(R.drawable.order_fail_img, false);
            mInfo.title = "下单失败";
        }

        mInfo.leftIconResource = R.drawable.navigation_back_button;
        mNavigationBar.setInfo(mInfo);
        mNavigationBar.setOnLeftButtonClickListener(this);

        // Clearing the flag first makes display() run even if the view was already displaying, so
        // the image shows the drawable just set.
        isDisplaying = false;
        display();
    }

    public void display() {
        if (!isDisplaying) {
            isDisplaying = true;
            successIV.display();
        }
    }

    /**
     * Only clears the flag, so the next display() call reaches successIV.display() again.
     */
    public void hide() {
        if (isDisplaying) {
            isDisplaying = false;
        }
    }

    /**
     * Called by the page from onDestroy; the body is empty.
     */
    public void destroy() {

    }

    @Override
    public void onLeftButtonClick(View v) {
        // Go back two pages
        PageTools.getInstance().back();
        PageTools.getInstance().back();
    }
}
