/*
 * Builds a dialog overlay in code: a dimmed full-screen layer with a centred white box holding a
 * version line, a divider and a confirm label. Clicking either the dimmed layer or the confirm
 * label goes to onClick, which calls hide and detaches the view from its parent. The static
 * display creates a new instance on each call and attaches it to the given parent.
 * destroyShareView detaches the view and also clears its children.
 */
package com.velnenix.setting;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

public class AboutUsDialogView extends RelativeLayout implements OnClickListener {

	private RelativeLayout mRelativelayout = null;
	
	private boolean isDisplaying = false;
	
	public AboutUsDialogView(Context context) {
        super(context);
        createBaselayout();
        createRelativate();
        createVersionTextView();
        createLineView();
        createSureTextView();
	}
	
	public static void display(ViewGroup parentView,Context context){
		AboutUsDialogView shareView = new AboutUsDialogView(context);
		shareView.display(parentView);
	}
	
	private void createBaselayout(){
		// Alpha 153 of 255 makes the black layer about 60% opaque.
		setBackgroundColor(Color.argb(153, 0, 0, 0));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		// Makes clicks on the dimmed area close the dialog through onClick.
		setOnClickListener(this);
	}
	
	private void createRelativate(){
		mRelativelayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(72),
				CommonTools.px(260));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRelativelayout.setLayoutParams(params);
		mRelativelayout.setBackgroundColor(Color.WHITE);
		addView(mRelativelayout);
	}
	
	private void createVersionTextView(){
		TextView versionTextView = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(72),
				CommonTools.px(179));
		versionTextView.setLayoutParams(params);
		versionTextView.setGravity(Gravity.CENTER);
		versionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonTools.px(28));
		versionTextView.setIncludeFontPadding(false);
		// The version shown comes from CommonTools' version code and is read once, when the view
		// is built.
		versionTextView.setText("版本号：    快递小哥"+CommonTools.getInstance().getAppVersionCode()+"版本");
		versionTextView.setTextColor(Color.BLACK);
		mRelativelayout.addView(versionTextView);
	}
	
	private void createLineView() {
		View view = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(72), 1);
		// The 1-pixel divider starts at 179, directly below the version text.
		params.topMargin = CommonTools.px(179);
		view.setLayoutParams(params);
		view.setBackgroundColor(Color.parseColor("#cccccc"));
		mRelativelayout.addView(view);

	}
	
	private void createSureTextView(){
		TextView sureTextView = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(72),
				CommonTools.px(80));
		// Starts at 180, just past the 1-pixel divider, so 180 + 80 fills the 260-high box
		// exactly.
		params.topMargin = CommonTools.px(180);
		sureTextView.setLayoutParams(params);
		sureTextView.setGravity(Gravity.CENTER);
		sureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		sureTextView.setIncludeFontPadding(false);
		sureTextView.setText("确  定");
		sureTextView.setTextColor(Color.BLUE);
		sureTextView.setOnClickListener(this);
		mRelativelayout.addView(sureTextView);
	}
	
	public void display(ViewGroup parentView) {

		// isDisplaying and the parent check together stop the same view from being added twice.
		if (isDisplaying == false) {
			if (getParent() == null) {
				parentView.addView(this);
			}
			isDisplaying = true;
		}
	}

	public void hide() {
		if (getParent() != null) {
			ViewGroup parentView = (ViewGroup) getParent();
			if (parentView != null) {
				parentView.removeView(this);
			}
		}
	}

	public void destroyShareView() {
		if (getParent() != null) {
			ViewGroup parentView = (ViewGroup) getParent();
			if (parentView != null) {
				parentView.removeView(this);
			}
		}
		// Unlike hide, this also drops the child views, so reattaching the instance would show
		// only the dimmed layer.
		removeAllViews();
	}
	@Override
	public void onClick(View v) {
		// Both the background and the confirm label route here, and both close the dialog the same
		// way.
		hide();
	}
}
