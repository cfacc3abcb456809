/*
 * Lays out the personal-centre screen: a titled navigation bar above five tappable rows placed by
 * fixed top margins, each opening another page by name when tapped. The login row is the only one
 * whose look depends on state. refresh() rewrites it from the current login data; it runs once
 * during construction and again when the hosting page receives a user-info broadcast. The hosting
 * page calls destroy() on teardown to release the bar and every row.
 */
package com.velnenix.my.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class MyCustomerView extends RelativeLayout implements View.OnClickListener {

	private NavigationBar mNavigationBar = null;
	private MyItemView mDengluzhuceView = null; // 登录/注册
	private MyItemView mChajianjiluView = null; // 查件记录
	private MyItemView mFajianjiluView = null; // 发件记录
	private MyItemView mDizhibuView = null; // 地址簿
	private MyItemView mShezhiView = null; // 设置

	public MyCustomerView(Context context) {
		super(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.SCREEN_HEIGHT
				- CommonTools.px(98));
		setLayoutParams(lp);
		setBackgroundColor(Color.parseColor("#eeeeee"));

		createNavigationBar();
		createDengluzhuceView(); // 登录/注册
		createChajianjiluView(); // 查件记录
		createFajianjiluView(); // 发件记录
		createDizhibuView(); // 地址簿
		createShezhiView(); // 设置
	}

	/**
	 * Both branches set the same icons, and only the title differs. When logged in, the stored
	 * user name is shown if it is non-empty, otherwise the stored phone. When logged out, a fixed
	 * login/register prompt is shown.
	 */
	public void refresh() {
		if (ConfigTools.getInstance().isUserLoginNow()) {
			mDengluzhuceView.setLeftResourceId(R.drawable.my_dengluzhuce);
			mDengluzhuceView.setRightResourceId(R.drawable.enter_button);

			if (ConfigTools.getInstance().getUserName() != null && !ConfigTools.getInstance().getUserName().equals("")) {
				mDengluzhuceView.setTitle(ConfigTools.getInstance().getUserName());
			} else {
				mDengluzhuceView.setTitle(ConfigTools.getInstance().getUserPhone());
			}

		} else {
			mDengluzhuceView.setLeftResourceId(R.drawable.my_dengluzhuce);
			mDengluzhuceView.setRightResourceId(R.drawable.enter_button);
			mDengluzhuceView.setTitle("登陆/注册");
		}
	}

	public void destroy() {
		if (mNavigationBar != null) {
			mNavigationBar.destroy();
		}

		// 登录/注册
		if (mDengluzhuceView != null) {
			mDengluzhuceView.destroy();
		}

		// 查件记录
		if (mChajianjiluView != null) {
			mChajianjiluView.destroy();
		}

		// 发件记录
		if (mFajianjiluView != null) {
			mFajianjiluView.destroy();
		}

		// 地址簿
		if (mDizhibuView != null) {
			mDizhibuView.destroy();
		}

		// 设置
		if (mShezhiView != null) {
			mShezhiView.destroy();
		}
	}

	private void createNavigationBar() {
		mNavigationBar = new NavigationBar(getContext());

		NavigationInfo info = new NavigationInfo();
		info.title = "我的";

		mNavigationBar.setInfo(info);

		addView(mNavigationBar);
	}

	private void createDengluzhuceView() {
		mDengluzhuceView = new MyItemView(getContext());

		// Relies on MyItemView having set RelativeLayout.LayoutParams on itself; any other type
		// makes this cast throw, and none makes the next line throw.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDengluzhuceView.getLayoutParams();
		// Top margins grow from 98 + 46 to 98 + 584, stacking the five rows in constructor order.
		// The line drawn in onDraw uses the third row's offset.
		lp.topMargin = CommonTools.px(98 + 46);
		mDengluzhuceView.setLayoutParams(lp);

		mDengluzhuceView.setOnClickListener(this);

		addView(mDengluzhuceView);

		// The title is only set through refresh, so this call must come after the field is
		// assigned.
		refresh();
	}

	private void createChajianjiluView() {
		mChajianjiluView = new MyItemView(getContext());

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mChajianjiluView.getLayoutParams();
		lp.topMargin = CommonTools.px(98 + 182);
		mChajianjiluView.setLayoutParams(lp);

		mChajianjiluView.setLeftResourceId(R.drawable.my_chajianjilu);
		mChajianjiluView.setRightResourceId(R.drawable.enter_button);
		mChajianjiluView.setTitle("查件记录");

		mChajianjiluView.setOnClickListener(this);
		addView(mChajianjiluView);
	}

	private void createFajianjiluView() {
		mFajianjiluView = new MyItemView(getContext());

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFajianjiluView.getLayoutParams();
		lp.topMargin = CommonTools.px(98 + 270);
		mFajianjiluView.setLayoutParams(lp);

		mFajianjiluView.setLeftResourceId(R.drawable.my_fajianjilu);
		mFajianjiluView.setRightResourceId(R.drawable.enter_button);
		mFajianjiluView.setTitle("发件记录");

		mFajianjiluView.setOnClickListener(this);
		addView(mFajianjiluView);
	}

	private void createDizhibuView() {
		mDizhibuView = new MyItemView(getContext());

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDizhibuView.getLayoutParams();
		lp.topMargin = CommonTools.px(98 + 406);
		mDizhibuView.setLayoutParams(lp);

		mDizhibuView.setLeftResourceId(R.drawable.my_dizhibu);
		mDizhibuView.setRightResourceId(R.drawable.enter_button);
		mDizhibuView.setTitle("地址簿");

		mDizhibuView.setOnClickListener(this);
		addView(mDizhibuView);
	}

	private void createShezhiView() {
		mShezhiView = new MyItemView(getContext());

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mShezhiView.getLayoutParams();
		lp.topMargin = CommonTools.px(98 + 584);
		mShezhiView.setLayoutParams(lp);

		mShezhiView.setLeftResourceId(R.drawable.my_shezhi);
		mShezhiView.setRightResourceId(R.drawable.enter_button);
		mShezhiView.setTitle("设置");

		mShezhiView.setOnClickListener(this);
		addView(mShezhiView);
	}

	@Override
	public void onClick(View v) {
		// Rows are matched by identity, so only these five views route anywhere. Each target page
		// is looked up by its name string and gets no extra data.
		if (v == mDengluzhuceView) {
			if (!ConfigTools.getInstance().isUserLoginNow()) {
				// The same row leads to the login page or, once logged in, to the profile page.
				// The choice is made at tap time, not from what refresh last drew.
				PageTools.displayPage("LoginPage", null);

			} else {
				PageTools.displayPage("MyCustomerInfoPage", null);
			}

		} else if (v == mChajianjiluView) {
			PageTools.displayPage("SearchExpressListPage", null);

		} else if (v == mFajianjiluView) {
			PageTools.displayPage("ConsumerMyOrderPage", null);

		} else if (v == mDizhibuView) {
			PageTools.displayPage("AddressListPage", null);

		} else if (v == mShezhiView) {
			PageTools.displayPage("SettingPage", null);

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 划线
		int height = CommonTools.px(368);
		canvas.drawRect(0, height - 1, getWidth(), height, CommonTools.getInstance().mPaintLine1);
	}

}
