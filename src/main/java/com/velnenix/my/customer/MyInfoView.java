/*
 * Builds the personal-info screen: a navigation bar, four MyInfoItemView rows (name, phone, sex,
 * location), one MyInfoChangePasswordView row and a hidden MyInfoModifySexView overlay, all placed
 * by top margin inside one RelativeLayout. Row values come from ConfigTools. refresh rereads the
 * name, sex and location, while the phone is read only once, at construction. Clicks on the name
 * and location rows open other pages through PageTools, the sex row shows the overlay in place,
 * and the password row opens its page only for a logged-in user.
 */
package com.velnenix.my.customer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class MyInfoView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener{
	private NavigationBar mNavigationBar = null;
	private MyInfoItemView mNameView = null;
	private MyInfoItemView mPhoneView = null;
	private MyInfoItemView mSexView = null;
	private MyInfoItemView mLocationView = null;
	private MyInfoChangePasswordView mXiugaimimaView = null;
	private Context mContext = null;
	private MyInfoModifySexView mModifySexView = null;
	public MyInfoView(Context context) {
		super(context);
		mContext = context;
		// The height is the screen height less px(98), so this view is shorter than the full
		// screen.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.SCREEN_HEIGHT
						- CommonTools.px(98));
		this.setLayoutParams(lp);
		this.setBackgroundColor(Color.parseColor("#eeeeee"));
		// All the create calls must run before refresh, which writes into mNameView, mSexView and
		// mLocationView. createModifySexView comes last so the overlay is the final child and
		// draws over the rows.
		this.createNavigationBar();
		this.createNameView();
		this.createPhoneView();
		this.createSexView();
		this.createLocationView();
		this.createXiugaimimaView();
		this.createModifySexView();
		this.refresh();
	}
	private void createNavigationBar() {
		mNavigationBar = new NavigationBar(this.getContext());
		NavigationInfo info = new NavigationInfo();
		info.title = "个人信息";
		info.leftIconResource = R.drawable.back_icon_40x40;
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnLeftButtonClickListener(this);
		this.addView(mNavigationBar);
	}
	private void createNameView() {
		mNameView = new MyInfoItemView(this.getContext());
		// The cast needs the item to already carry RelativeLayout.LayoutParams, and only topMargin
		// is changed here. The rows sit at 134, 233, 369, 468 and 567, which is a step of px(99)
		// except for the px(136) gap between the phone and sex rows.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mNameView
				.getLayoutParams();
		lp.topMargin = CommonTools.px(134);
		mNameView.setLayoutParams(lp);
		mNameView.setTitle("姓名");
		mNameView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PageTools.displayPage("MyModifyNamePage", null);
			}
		});
		this.addView(mNameView);
	}

	private void createPhoneView() {
		mPhoneView = new MyInfoItemView(this.getContext());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPhoneView
				.getLayoutParams();
		lp.topMargin = CommonTools.px(233);
		mPhoneView.setLayoutParams(lp);
		mPhoneView.setTitle("手机");
		mPhoneView.setValue(ConfigTools.getInstance().getUserPhone());
		this.addView(mPhoneView);
	}

	private void createSexView() {
		mSexView = new MyInfoItemView(this.getContext());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSexView
				.getLayoutParams();
		lp.topMargin = CommonTools.px(369);
		mSexView.setLayoutParams(lp);
		mSexView.setTitle("性别");
		mSexView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mModifySexView is assigned after this listener is created, but it is read only
				// on click, after the constructor has finished.
				mModifySexView.display();
			}
		});
		this.addView(mSexView);
	}
	private void createLocationView() {
		mLocationView = new MyInfoItemView(this.getContext());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLocationView
				.getLayoutParams();
		lp.topMargin = CommonTools.px(468);
		mLocationView.setLayoutParams(lp);
		mLocationView.setTitle("地区");
		mLocationView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PageTools.displayPage("MyModifyLocationPage", null);
			}
		});
		this.addView(mLocationView);
	}
	private void createXiugaimimaView() {
		mXiugaimimaView = new MyInfoChangePasswordView(this.getContext());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mXiugaimimaView
				.getLayoutParams();
		lp.topMargin = CommonTools.px(567);
		mXiugaimimaView.setLayoutParams(lp);
		mXiugaimimaView.setRightResourceId(R.drawable.enter_button);
		mXiugaimimaView.setTitle("修改密码");
		mXiugaimimaView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the only row that checks login; the name and location rows open their
				// pages regardless.
				if(!ConfigTools.getInstance().isUserLoginNow()){
					Toast.makeText(mContext, "您还没有登陆~", Toast.LENGTH_SHORT)
					.show();
				}
				else{
					PageTools.displayPage("MyModifyPasswordPage", null);
				}
				
			}
		});
		this.addView(mXiugaimimaView);
	}
	private void createModifySexView() {
		mModifySexView = new MyInfoModifySexView(this.getContext());
		this.addView(mModifySexView);
		// GONE keeps the overlay out of layout and drawing until the sex row calls display on it.
		mModifySexView.setVisibility(View.GONE);
	}
	public void refresh(){
		String sex = ConfigTools.getInstance().getUserSex();
		// A missing or empty sex is treated as "1". Only "1" maps to the first label, and any
		// other value, such as "2" or "0", shows the second.
		if(sex == null || sex.equals("")){
			sex = "1";
		}
		if(sex.equals("1")){
			mSexView.setValue("男");
		}
		else{
			mSexView.setValue("女");
		}
		// Name and location go to setValue exactly as ConfigTools returns them, with no default
		// for null or empty.
		mNameView.setValue(ConfigTools.getInstance().getUserName());
		mLocationView.setValue(ConfigTools.getInstance().getUserLocation());
	}
	@Override
	public void onLeftButtonClick(View v) {
		// The back button leaves through PageTools without saving anything, since this screen only
		// shows stored values.
		PageTools.getInstance().back();
	}
}
