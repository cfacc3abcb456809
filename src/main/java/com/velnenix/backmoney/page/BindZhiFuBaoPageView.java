/*
 * Builds the white full-screen form page for entering an account: a navigation bar, an input row,
 * a prompt line and a submit button, stacked in a RelativeLayout. No child uses a relative rule,
 * so each one sits at a fixed top margin, in CommonTools.px units, from the parent's top edge. The
 * constructor runs one builder per child, in order. The page is its own back listener: the
 * navigation bar's left icon calls onLeftButtonClick, which pops the page through PageTools.
 */
package com.velnenix.backmoney.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.backmoney.view.ZhiFuBaoInputView;
import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class BindZhiFuBaoPageView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener {
	private NavigationBar mNavigationBar = null;
	private ZhiFuBaoInputView mZhiFuBaoInputView = null;
	private Button mSubmitButton = null;

	/**
	 * Builder order is the order the children are added, which is also their drawing order, so a
	 * later child draws over an earlier one where they overlap.
	 */
	public BindZhiFuBaoPageView(Context context) {
		super(context);
		createBaselayout();
		createNavigationBar();
		createZhiFuBaoInputView();
		createSureTextView();
		createSubmitButton();
	}

	private void createBaselayout() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setBackgroundColor(Color.parseColor("#ffffff"));
		this.setLayoutParams(params);
	}

	private void createNavigationBar() {
		mNavigationBar = new NavigationBar(getContext());
		NavigationInfo info = new NavigationInfo();
		info.title = "关联支付宝";
		info.leftIconResource = R.drawable.navigation_back_button;
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnLeftButtonClickListener(this);
		this.addView(mNavigationBar);
	}

	private void createZhiFuBaoInputView() {
		mZhiFuBaoInputView = new ZhiFuBaoInputView(getContext());
		// These params replace the px(99)-high params the input view sets on itself. Top 153 plus
		// height 99 puts its bottom at 252, above the prompt text at 277.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(99));
		params.topMargin = CommonTools.px(153);
		mZhiFuBaoInputView.setLayoutParams(params);
		this.addView(mZhiFuBaoInputView);
	}

	private void createSureTextView() {
		TextView textView = new TextView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = CommonTools.px(277);
		params.leftMargin = CommonTools.px(36);
		textView.setLayoutParams(params);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(25));
		textView.setIncludeFontPadding(false);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#444444"));
		textView.setSingleLine();
		textView.setText("请确认核对支付宝账户信息准确");
		this.addView(textView);
	}

	private void createSubmitButton() {
		mSubmitButton = new Button(getContext());
		// Width is the screen less px(36) on each side, and leftMargin is 36 below, so the button
		// is centred horizontally. For example, if px returns its input on a 720 px screen, the
		// button is 648 wide and spans 36 to 684.
		LayoutParams params = new LayoutParams(CommonTools.SCREEN_WIDTH - CommonTools.px(72), CommonTools.px(99));
		params.topMargin = CommonTools.px(362);
		params.leftMargin = CommonTools.px(36);
		mSubmitButton.setLayoutParams(params);
		mSubmitButton.setGravity(Gravity.CENTER);
		mSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(47));
		mSubmitButton.setIncludeFontPadding(false);
		mSubmitButton.setSingleLine(true);
		mSubmitButton.setTextColor(Color.parseColor("#ffffff"));
		mSubmitButton.setBackgroundColor(Color.parseColor("#ff9e0d"));
		mSubmitButton.setBackgroundResource(R.drawable.add_address_save_btn_bg);
		mSubmitButton.setText("提交");
		this.addView(mSubmitButton);
	}

	@Override
	public void onLeftButtonClick(View v) {
		PageTools.getInstance().back();
	}
}
