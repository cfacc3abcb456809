/*
 * Provides a reusable labelled input row: a grey label on the left, a borderless single-line
 * EditText from px(151) to the right edge, and a one-pixel rule along the bottom. The label text,
 * hint, content and input type stay empty or default until the caller sets them through the
 * setters, which write straight to the two child views. The row's own size is left to whatever
 * layout params the caller gives it.
 */
package com.velnenix.order.xiadan.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

public class MyEditTextView extends RelativeLayout {

    private Context mContext = null;
    private TextView mTV = null;
    /**
     * Editable field; the getter and the input, hint and text setters below all act on this one
     * view.
     */
    private EditText edTV = null;

    public MyEditTextView(Context context) {
        super(context);
        mContext = context;

        mTV = new TextView(mContext);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                CommonTools.px(90));
        mLayoutParams.leftMargin = CommonTools.px(48);
        mTV.setLayoutParams(mLayoutParams);
        mTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
        mTV.setIncludeFontPadding(false);
        mTV.setGravity(Gravity.CENTER);
        mTV.setTextColor(Color.parseColor("#666666"));
        mTV.setSingleLine();
        addView(mTV);

        edTV = new EditText(mContext);
        // MATCH_PARENT with a px(151) left margin fills the space from just after the label column
        // to the row's right edge.
        mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                CommonTools.px(90));
        mLayoutParams.leftMargin = CommonTools.px(151);
        edTV.setLayoutParams(mLayoutParams);
        edTV.setBackgroundColor(Color.TRANSPARENT);
        edTV.setHintTextColor(Color.parseColor("#aaaaaa"));
        edTV.setTextColor(Color.parseColor("#aaaaaa"));
        edTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
        edTV.setIncludeFontPadding(false);
        edTV.setSingleLine(true);
        edTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        edTV.setPadding(0, 0, 0, 0);
        // Ellipsis at the start keeps the tail of a long single-line entry in view.
        edTV.setEllipsize(TextUtils.TruncateAt.START);
        addView(edTV);

        View mView = new View(mContext);
        // One raw pixel tall, not scaled through px, so the rule keeps the same thickness on every
        // screen.
        mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                1);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mView.setLayoutParams(mLayoutParams);
        mView.setBackgroundColor(Color.parseColor("#aaaaaa"));
        addView(mView);
    }

    /**
     * Takes android.text.InputType flags; the value replaces the field's whole input type.
     */
    public void setEditInputType(int aInputType) {
        edTV.setInputType(aInputType);
    }

    public void setTextViewText(String tvText) {
        mTV.setText(tvText);
    }

    public void setEditViewHintText(String edHintText) {
        edTV.setHint(edHintText);
    }

    public void setEditViewText(String text) {
        edTV.setText(text);
    }

    /**
     * Reads the live text each call; an empty field gives "".
     */
    public String getEditViewContent() {
        return edTV.getText().toString();
    }

}
