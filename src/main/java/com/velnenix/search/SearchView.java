/*
 * Draws the search header that sits above the history rows: a borderless text box for the tracking
 * number inside a hand-drawn frame, a scan button with icon at its right end, a confirm button,
 * and the history section title at the bottom. Tapping confirm only notifies the Listener, which
 * does the validation; tapping the scan text or icon starts a barcode scan activity for a result.
 * Outside code reads the typed number with getExpressNo and can replace it with setEditEVText. All
 * sizes come from CommonTools.px, so the frame drawn in onDraw must stay in step with the child
 * margins.
 */
package com.velnenix.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;
import com.zxing.activity.SweepBarCodePage;

public class SearchView extends RelativeLayout implements View.OnClickListener {
    private EditText mInputView = null;
    private TextView mScanButton = null;
    private MyImageView mScanIcon = null;
    private TextView mConfirmButton = null;
    private TextView mHistoryTitle = null;
    /**
     * Kept to launch the scan page; the cast in onClick requires this context to be an Activity.
     */
    private Context mContext = null;
    private Listener mListener = null;

    public interface Listener {
        void onSearchButtonPressed();
    }

    public SearchView(Context context) {
        super(context);
        mContext = context;

        // 312 units tall: 32 top margin, 88 input row, 32 gap, 80 button ending at 232, and the
        // 42-unit history title filling 270 to 312.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(312));
        setLayoutParams(lp);
        setBackgroundColor(Color.WHITE);
        this.createInputView();
        this.createScanButton();
        this.createConfirmButton();
        this.createHistoryTitle();
    }

    private void createInputView() {
        mInputView = new EditText(getContext());

        LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(88));
        lp.leftMargin = CommonTools.px(60);
        lp.topMargin = CommonTools.px(32);
        mInputView.setLayoutParams(lp);
        mInputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
        mInputView.setTextColor(Color.parseColor("#666666"));
        mInputView.setHintTextColor(Color.parseColor("#aaaaaa"));
        mInputView.setHint("请选择快递公司  输入/扫描面单号");
        // Plain text input; the letters-and-digits rule is enforced by the listener, not here.
        mInputView.setInputType(InputType.TYPE_CLASS_TEXT);
        mInputView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mInputView.setBackgroundColor(Color.TRANSPARENT);
        mInputView.setPadding(0, 0, 0, 0);
        addView(mInputView);
    }

    // 设置编辑框内容
    public void setEditEVText(String text) {
        mInputView.setText(text);
    }

    private void createScanButton() {
        mScanButton = new TextView(getContext());

        // 114 wide with a 48 right margin, so its left edge sits at width - 162, where onDraw
        // draws the divider between input and scan area.
        LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.px(114), CommonTools.px(88));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.rightMargin = CommonTools.px(48);
        lp.topMargin = CommonTools.px(32);
        mScanButton.setLayoutParams(lp);
        mScanButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(18));
        mScanButton.setTextColor(Color.parseColor("#ff9000"));
        mScanButton.setText("扫一扫");
        mScanButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mScanButton.setBackgroundColor(Color.TRANSPARENT);
        // The 60-unit top padding puts the label at 92 units from the view top, below the icon
        // that spans 44 to 84.
        mScanButton.setPadding(0, CommonTools.px(60), 0, 0);
        mScanButton.setOnClickListener(this);
        addView(mScanButton);

        mScanIcon = new MyImageView(getContext());
        LayoutParams icon_lp = new RelativeLayout.LayoutParams(CommonTools.px(40), CommonTools.px(40));
        icon_lp.addRule(ALIGN_PARENT_RIGHT);
        // A right margin of 85 centers the 40-unit icon over the button: 48 + (114 - 40) / 2 = 85.
        icon_lp.rightMargin = CommonTools.px(85);
        icon_lp.topMargin = CommonTools.px(44);
        mScanIcon.setLayoutParams(icon_lp);
        mScanIcon.setInfo(R.drawable.scan_icon_40x40, false);
        mScanIcon.setOnClickListener(this);
        addView(mScanIcon);
        mScanIcon.display();
    }

    private void createConfirmButton() {
        mConfirmButton = new TextView(getContext());

        LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(80));
        lp.rightMargin = CommonTools.px(112);
        lp.leftMargin = CommonTools.px(112);
        lp.topMargin = CommonTools.px(152);
        mConfirmButton.setLayoutParams(lp);
        mConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
        mConfirmButton.setTextColor(Color.WHITE);
        mConfirmButton.setBackgroundColor(Color.parseColor("#ff9000"));
        mConfirmButton.setText("查询");
        mConfirmButton.setGravity(Gravity.CENTER);
        mConfirmButton.setOnClickListener(this);
        addView(mConfirmButton);
    }

    private void createHistoryTitle() {
        mHistoryTitle = new TextView(getContext());

        LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(42));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        mHistoryTitle.setLayoutParams(lp);
        mHistoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        mHistoryTitle.setTextColor(Color.parseColor("#666666"));
        mHistoryTitle.setBackgroundColor(Color.parseColor("#eeeeee"));
        mHistoryTitle.setText("查询历史记录");
        mHistoryTitle.setGravity(Gravity.CENTER);
        addView(mHistoryTitle);
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmButton) {
            if (mListener != null) {
                mListener.onSearchButtonPressed();
            }

        } else if (v == mScanButton || v == mScanIcon) {
            // Request code 0; the scan result comes back to the hosting Activity's
            // onActivityResult, not to this view.
            Intent openCameraIntent = new Intent(mContext, SweepBarCodePage.class);
            ((Activity) mContext).startActivityForResult(openCameraIntent, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        int px42 = CommonTools.px(42);
        int px48 = CommonTools.px(48);
        int px32 = CommonTools.px(32);
        int px88 = CommonTools.px(88);
        // The input frame runs 48 units in from each side and from 32 to 120 units down, matching
        // the input row's top margin and height.
        int px162 = CommonTools.px(162);

        // 搜索框
        canvas.drawRect(px48, px32 - 1, width - px48, px32, CommonTools.getInstance().mPaintLine1); // 上
        canvas.drawRect(px48, px32 + px88 - 1, width - px48, px88 + px32, CommonTools.getInstance().mPaintLine1); // 下
        canvas.drawRect(px48 - 1, px32, px48, px32 + px88, CommonTools.getInstance().mPaintLine1); // 左
        canvas.drawRect(width - px48 - 1, px32, width - px48, px32 + px88, CommonTools.getInstance().mPaintLine1); // 右

        // 扫码竖线
        canvas.drawRect(width - px162 - 1, px32, width - px162, px32 + px88, CommonTools.getInstance().mPaintLine1);

        // Lines at the bottom and 42 units above it frame the history title.
        canvas.drawRect(0, height - 1, width, height, CommonTools.getInstance().mPaintLine1); // 大的分隔线
        canvas.drawRect(0, height - 1 - px42, width, height - px42, CommonTools.getInstance().mPaintLine1); // 小的分隔线
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public String getExpressNo() {
        // Returns the raw, untrimmed text; callers trim and check it.
        return mInputView != null ? mInputView.getText().toString() : null;
    }
}
