/*
 * Builds the read-only page that shows a linked account: a navigation bar, then one row at top
 * margin about 160 holding a logo, a label, the account text and a right-aligned modify label,
 * with a one-pixel divider below. The only state is isDisplaying, which display and hide use so
 * that repeated calls from the owning page's onResume and onPause reach the logo image only on a
 * real change. destroy removes all children and then releases the logo image, which the field
 * still holds.
 */
package com.velnenix.backmoney.page;

import android.content.Context;
import android.graphics.Color;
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

public class GuanLianPageView extends RelativeLayout {
	private NavigationBar mNavigationBar = null;
	private MyImageView zhiFuBaoImageView = null;
	private TextView mAccountTextView = null;
	/**
	 * True between a display call and the next hide; destroy leaves it unchanged.
	 */
	private boolean isDisplaying = false;

	public GuanLianPageView(Context context) {
		super(context);
		createBaselayout();
		createNavigationBar();
		createZhiFuBaoLogoImageView();
		createReminderTextView();
		createAccountTextView();
		createModifyTextView();
		createLineView();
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
		// The back icon pops the page through PageTools; unlike the bind page, this view uses an
		// anonymous listener.
		mNavigationBar.setOnLeftButtonClickListener(new NavigationBar.OnLeftButtonClickListener() {

			@Override
			public void onLeftButtonClick(View v) {
				PageTools.getInstance().back();
			}
		});
		this.addView(mNavigationBar);
	}

	private void createZhiFuBaoLogoImageView() {
		zhiFuBaoImageView = new MyImageView(getContext());
		LayoutParams params = new LayoutParams(CommonTools.px(32), CommonTools.px(32));
		params.leftMargin = CommonTools.px(29);
		params.topMargin = CommonTools.px(160);
		zhiFuBaoImageView.setLayoutParams(params);
		zhiFuBaoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		zhiFuBaoImageView.setInfo(R.drawable.logo_zhifubao_img, false);
		addView(zhiFuBaoImageView);
	}

	private void createReminderTextView() {
		TextView textView = new TextView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonTools.px(81);
		params.topMargin = CommonTools.px(160);
		textView.setLayoutParams(params);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(27));
		textView.setIncludeFontPadding(false);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setSingleLine();
		textView.setText("支付宝账户");
		this.addView(textView);
	}

	private void createAccountTextView() {
		mAccountTextView = new TextView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Left margins lay the row out from left to right: the logo at 29 with width 32 ends at
		// 61, the label starts at 81 and the account text at 241.
		params.leftMargin = CommonTools.px(241);
		params.topMargin = CommonTools.px(160);
		mAccountTextView.setLayoutParams(params);
		mAccountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(27));
		mAccountTextView.setIncludeFontPadding(false);
		mAccountTextView.setGravity(Gravity.CENTER);
		mAccountTextView.setTextColor(Color.parseColor("#000000"));
		mAccountTextView.setSingleLine();
		mAccountTextView.setText("account@mail.example");
		this.addView(mAccountTextView);
	}

	private void createModifyTextView() {
		TextView textView = new TextView(getContext());
		// A fixed 99 by 36 box aligned to the parent's right edge with top 156, 4 above the other
		// row items. Its text is centred in the box at about 174, level with the other 27-unit
		// text, whose centre is near 160 + 13.5 = 173.5.
		LayoutParams params = new LayoutParams(CommonTools.px(99), CommonTools.px(36));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = CommonTools.px(29);
		params.topMargin = CommonTools.px(156);
		textView.setLayoutParams(params);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(27));
		textView.setIncludeFontPadding(false);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setSingleLine();
		textView.setText("修改");
		this.addView(textView);
	}

	private void createLineView() {
		View view = new View(getContext());
		// Height is a raw 1 pixel, not a px value, so the divider stays one pixel thick on any
		// screen; top 251 places it below the row.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		params.rightMargin = CommonTools.px(27);
		params.leftMargin = CommonTools.px(27);
		params.topMargin = CommonTools.px(251);
		view.setLayoutParams(params);
		view.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(view);
	}

	public void display() {
		// The guard makes display idempotent: a second call while already showing does nothing.
		if (!isDisplaying) {
			isDisplaying = true;
			zhiFuBaoImageView.display();
		}
	}

	public void hide() {
		if (isDisplaying) {
			isDisplaying = false;
			zhiFuBaoImageView.hide();
		}
	}

	public void destroy() {
		// Children are detached first; zhiFuBaoImageView is still held by the field, so its
		// destroy runs on the detached view.
		this.removeAllViews();
		zhiFuBaoImageView.destroy();
	}
}
