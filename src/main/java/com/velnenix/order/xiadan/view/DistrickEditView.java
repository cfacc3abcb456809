/*
 * Builds a white address-input row: a fixed label on the left, a single-line street EditText in
 * the middle, and a tappable icon on the right that opens the address list page. The constructor
 * places every child by absolute sizes and margins from CommonTools.px, then calls display() so
 * the icon starts shown. The isDisplaying flag gates display() and hide(), so the icon's own
 * display and hide run only when the state really changes. destroy() is the teardown step and
 * forwards only to the icon.
 */
package com.velnenix.order.xiadan.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.image.MyImageView;

public class DistrickEditView extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept from the constructor so every child view is built with the same context.
     */
    private Context mContext = null;
    private TextView mTextView = null;
    private EditText mEditTextView = null;
    private MyImageView mSelectAddressIV = null;
    /**
     * True while the icon is shown; it starts false so that the display() call at the end of the
     * constructor goes through.
     */
    private boolean isDisplaying = false;

    public DistrickEditView(Context context) {
        super(context);
        mContext = context;

        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                CommonTools.px(80));
        setLayoutParams(mLayoutParams);
        setBackgroundColor(Color.parseColor("#ffffff"));


        mTextView = new TextView(mContext);
        mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                CommonTools.px(90));
        mLayoutParams.leftMargin = CommonTools.px(48);
        mTextView.setLayoutParams(mLayoutParams);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
        mTextView.setIncludeFontPadding(false);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.parseColor("#666666"));
        mTextView.setSingleLine();
        mTextView.setText("地址");
        addView(mTextView);

        mEditTextView = new EditText(mContext);
        // The field starts at px(151) and is SCREEN_WIDTH minus px(191) wide, so its right edge
        // lands px(40) short of the screen width when the row spans the full screen.
        mLayoutParams = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH
                - CommonTools.px(191),
                CommonTools.px(80));
        mLayoutParams.leftMargin = CommonTools.px(151);
        mEditTextView.setLayoutParams(mLayoutParams);
        mEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
        mEditTextView.setHintTextColor(Color.parseColor("#aaaaaa"));
        mEditTextView.setTextColor(Color.parseColor("#aaaaaa"));
        mEditTextView.setSingleLine(true);
        mEditTextView.setBackgroundColor(Color.TRANSPARENT);
        mEditTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mEditTextView.setPadding(0, 0, 0, 0);
        mEditTextView.setHint("请输入街道信息");
        // Long text is cut at the start, which keeps the end of the street entry visible on the
        // single line.
        mEditTextView.setEllipsize(TextUtils.TruncateAt.START);
        addView(mEditTextView);

        mSelectAddressIV = new MyImageView(mContext);
        // A px(110) wide tap target pinned to the right; the px(44)/px(25) padding below shrinks
        // the drawn image inside it while the whole area stays clickable.
        mLayoutParams = new RelativeLayout.LayoutParams(CommonTools.px(110),
                CommonTools.px(90));
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLayoutParams.rightMargin = 0;
        mSelectAddressIV.setLayoutParams(mLayoutParams);
        mSelectAddressIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSelectAddressIV.setPadding(CommonTools.px(44), CommonTools.px(25), CommonTools.px(44), CommonTools.px(25));
        mSelectAddressIV.setInfo(R.drawable.send_order_address_edit_img, false);
        mSelectAddressIV.setOnClickListener(this);
        addView(mSelectAddressIV);

        View mView = new View(mContext);
        // Vertical rule one raw pixel wide, not run through px, placed px(30 + 30 + 50) = px(110)
        // from the right, which equals the icon's width, so the rule sits on the icon's left edge.
        mLayoutParams = new RelativeLayout.LayoutParams(1,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLayoutParams.rightMargin = CommonTools.px(30 + 30 + 50);
        mView.setLayoutParams(mLayoutParams);
        mView.setBackgroundColor(Color.parseColor("#aaaaaa"));
        addView(mView);
        mView = new View(mContext);
        // Bottom rule, also one raw pixel tall, spanning the full row width.
        mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                1);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mView.setLayoutParams(mLayoutParams);
        mView.setBackgroundColor(Color.parseColor("#aaaaaa"));
        addView(mView);

        // The flag is reset first so the following display() is not skipped.
        isDisplaying = false;
        display();
    }

    public void setEditText(String aText) {
        mEditTextView.setText(aText);
    }

    /**
     * Returns the live text as a String; an empty field yields "".
     */
    public String getEditTextContent() {
        return mEditTextView.getText().toString();
    }

    /**
     * Repeated calls after the first do nothing until hide() clears the flag again.
     */
    public void display() {
        if (!isDisplaying) {
            isDisplaying = true;
            mSelectAddressIV.display();
        }
    }

    public void hide() {
        if (isDisplaying) {
            isDisplaying = false;
            mSelectAddressIV.hide();
        }
    }

    /**
     * Leaves isDisplaying unchanged; only the icon is told to release.
     */
    public void destroy() {
        mSelectAddressIV.destroy();
    }

    @Override
    public void onClick(View v) {
        // The identity check limits the action to the icon, which opens the page by its string
        // name with null as the argument.
        if (v == mSelectAddressIV) {
            PageTools.displayPage("AddressListPage", null);
        }
    }
}
