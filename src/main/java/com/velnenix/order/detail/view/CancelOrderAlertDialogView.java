/*
 * Draws a full-screen dimmed overlay holding a centered white box that asks whether to cancel an
 * order, with No and Yes buttons along its bottom. A caller attaches it with displayNow and it
 * detaches through hideNow or a button tap; mDisplaying tracks that state. Each tap marks the
 * pressed button selected, hides the overlay, clears the selection and notifies the optional
 * listener, No before hiding and Yes after.
 */
package com.velnenix.order.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;
import com.velnenix.widget.textview.MySelectedTextView;

public class CancelOrderAlertDialogView extends RelativeLayout implements View.OnClickListener {

    /**
     * Set true only when displayNow attaches the view, cleared by hideNow; setDisplaying changes
     * it without touching the parent.
     */
    private boolean mDisplaying = false;

    private TextView mNoTextView = null;
    private TextView mYesTextView = null;


    /**
     * May stay null; taps still hide the overlay.
     */
    private onClickedListener mListener = null;
    public interface onClickedListener{
        void onNoBtnClickedListener();
        void onYesBtnClickedListener();
    }


    public CancelOrderAlertDialogView(Context context){
        super(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        // Alpha 153 of 255 is 60% opaque black over whatever lies beneath.
        setBackgroundColor(Color.argb(153,0,0,0));


        // child view ids are assigned from 1001 upwards
        int mViewId = 1000;


        // The box is centered, so this leaves px(80) at each side; e.g. if SCREEN_WIDTH is 720 and
        // px(160) is 160, the box is 560 wide and each button 280.
        int width = CommonTools.SCREEN_WIDTH - CommonTools.px(160);

        RelativeLayout mLayout = new RelativeLayout(context);
        // The height is fixed, so the bottom-aligned buttons and line sit inside this 262-tall box
        // regardless of text.
        params = new RelativeLayout.LayoutParams(width, CommonTools.px(262));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.setLayoutParams(params);
        mLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        addView(mLayout);


        ////////
        TextView mCancelTitleTV = new TextView(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(90));
        mCancelTitleTV.setLayoutParams(params);
        mCancelTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
        mCancelTitleTV.setIncludeFontPadding(false);
        mCancelTitleTV.setGravity(Gravity.CENTER);
        mCancelTitleTV.setTextColor(Color.parseColor("#ff5000"));
        mCancelTitleTV.setSingleLine();
        // Ids are incremented before the next view reads mViewId, so each following BELOW rule
        // points at the view added just before it.
        mCancelTitleTV.setId(++mViewId);
        mCancelTitleTV.setText("取消提示");
        mLayout.addView(mCancelTitleTV);
        ////////


        ////////
        View view = new View(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        // mViewId still holds the title's id here, placing the divider under the title.
        params.addRule(RelativeLayout.BELOW, mViewId);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#cccccc"));
        view.setId(++mViewId);
        mLayout.addView(view);
        ////////


        ////////
        TextView sureTextView = new TextView(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonTools.px(90));
        params.leftMargin = CommonTools.px(35);
        params.topMargin = CommonTools.px(27);
        // Places the message under the divider, whose id mViewId now holds.
        params.addRule(RelativeLayout.BELOW, mViewId);
        sureTextView.setLayoutParams(params);
        sureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
        sureTextView.setIncludeFontPadding(false);
        sureTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        sureTextView.setTextColor(Color.parseColor("#666666"));
        sureTextView.setSingleLine();
        sureTextView.setId(++mViewId);
        sureTextView.setText("确定要取消该订单?");
        mLayout.addView(sureTextView);
        ////////

        mNoTextView = new MySelectedTextView(context);

        // Integer halving drops an odd pixel, e.g. width 561 gives two 280-wide buttons.
        params = new RelativeLayout.LayoutParams(width/2, CommonTools.px(88));
        params.leftMargin = 0;
        // With no horizontal rule this button sits at the left; the Yes button aligns right.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mNoTextView.setLayoutParams(params);
        mNoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
        mNoTextView.setIncludeFontPadding(false);
        mNoTextView.setGravity(Gravity.CENTER);
        mNoTextView.setTextColor(Color.parseColor("#666666"));
        mNoTextView.setSingleLine();
        mNoTextView.setId(++mViewId);
        mNoTextView.setText("否");
        mNoTextView.setSelected(false);
        mNoTextView.setOnClickListener(this);
        mLayout.addView(mNoTextView);



        mYesTextView = new TextView(context);
        params = new RelativeLayout.LayoutParams(width/2, CommonTools.px(88));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mYesTextView.setLayoutParams(params);
        mYesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
        mYesTextView.setIncludeFontPadding(false);
        mYesTextView.setGravity(Gravity.CENTER);
        mYesTextView.setTextColor(Color.parseColor("#666666"));
        mYesTextView.setSingleLine();
        mYesTextView.setId(++mViewId);
        mYesTextView.setText("是");
        mYesTextView.setSelected(false);
        mYesTextView.setOnClickListener(this);
        mLayout.addView(mYesTextView);


        View lineView = new View(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Raising the line by the button height puts it on the top edge of the button row.
        params.bottomMargin = CommonTools.px(88);
        lineView.setLayoutParams(params);
        lineView.setBackgroundColor(Color.parseColor("#cccccc"));
        lineView.setId(++mViewId);
        mLayout.addView(lineView);


        View lineView1 = new View(context);
        params = new RelativeLayout.LayoutParams(1, CommonTools.px(88));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Starting at half the width puts the vertical line between the two buttons.
        params.leftMargin = width/2;
        lineView1.setLayoutParams(params);
        lineView1.setBackgroundColor(Color.parseColor("#cccccc"));
        lineView1.setId(++mViewId);
        mLayout.addView(lineView1);

    }

    /**
     * Only clears the children; the view stays attached to its parent and mDisplaying is
     * unchanged.
     */
    public void destroy(){
        removeAllViews();
    }

    public void setDisplaying(boolean displaying){
        mDisplaying = displaying;
    }

    public boolean isDisplaying(){
        return mDisplaying;
    }

    /**
     * Does nothing when mDisplaying is false, even if the view is still attached, e.g. after
     * setDisplaying(false).
     */
    public void hideNow(){
        if(mDisplaying){
            ViewGroup parentView = (ViewGroup)getParent();
            if(parentView!=null)
                parentView.removeView(this);
            mDisplaying = false;
        }


    }

    /**
     * Only attaches when the view has no parent; if it is already attached anywhere, nothing
     * changes, including mDisplaying.
     */
    public void displayNow(ViewGroup parentView){

        ViewParent curView = getParent();

        if(curView==null){
            parentView.addView(this);
            mDisplaying=true;
        }
    }

    @Override
    public void onClick(View v) {
        // No notifies the listener while the overlay is still attached and mDisplaying is true;
        // Yes notifies after it has been removed.
        if(v==mNoTextView){
            mNoTextView.setSelected(true);

            if(mListener!=null)
                mListener.onNoBtnClickedListener();

            hideNow();
            // Clearing the selection before returning leaves the button unselected the next time
            // the overlay is shown.
            mNoTextView.setSelected(false);
        }else if(v == mYesTextView){
            mYesTextView.setSelected(true);
            hideNow();
            mYesTextView.setSelected(false);
            if(mListener!=null)
                mListener.onYesBtnClickedListener();
        }
    }

    public void setListener(onClickedListener listener){
        mListener = listener;
    }

}
