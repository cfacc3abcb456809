/*
 * Builds the login screen: a navigation bar, phone and password rows, a login button and a
 * forgot-password link, stacked by top margins. Login validates the input, shows a waiting bar and
 * sends a LoginRequest of type 1 in the customer app or type 2 otherwise. The reply hides the bar;
 * a non-empty userId stores the profile in ConfigTools, broadcasts the change and closes the
 * login, register and forgot-password pages, and outside the customer app it then opens FirstPage.
 */
package com.velnenix.login;

import android.content.Context;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.login.request.LoginRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;
import com.velnenix.widget.waitingbar.WaitingBarView;

public class LoginView extends RelativeLayout implements View.OnClickListener,
		NetworkListener, NavigationBar.OnLeftButtonClickListener, NavigationBar.OnRightButtonClickListener {
	private NavigationBar mNavigationBar = null;
	private InputTextView mNameView = null;
	private InputTextView mPasswordView = null;
	private ActionButton mLoginButton = null;
	private TextView mForgetPasswordView = null;
	private WaitingBarView mWaitingBar = null;

	public LoginView(Context context) {
		super(context);

		setBackgroundColor(Color.WHITE);

		createNavigationBar();
		createNameView();
		createPasswordView();
		createLoginButton();
		createForgetPasswordView();
		createWaitingBar();
	}
	
	private void createWaitingBar() {
		// Built but not added here; displayNow is given this view when shown.
		mWaitingBar = new WaitingBarView(getContext());
	}

	private void createNavigationBar() {
		mNavigationBar = new NavigationBar(getContext());
		NavigationInfo info = new NavigationInfo();
		
		// Only the customer app gets the back icon and the register button; otherwise the bar
		// shows just the title.
		if (CommonTools.getInstance().isCustomerApp()) {
			info.leftIconResource = R.drawable.back_icon_40x40;
			mNavigationBar.setOnLeftButtonClickListener(this);

			info.rightText = "注册";
			mNavigationBar.setOnRightButtonClickListener(this);
		}

		info.title = "登陆";
		mNavigationBar.setInfo(info);
		addView(mNavigationBar);
	}

	private void createNameView() {
		mNameView = new InputTextView(getContext());
		RelativeLayout.LayoutParams lp = (LayoutParams) mNameView
				.getLayoutParams();
		// Rows are laid out in 96 px steps: name at 96, password at 192, button at 36 + 288 = 324,
		// link at 72 + 384 = 456.
		lp.topMargin = CommonTools.px(96);
		mNameView.setLayoutParams(lp);
		mNameView.setImageResource(R.drawable.login_name_icon);
		mNameView.setHint("手机号/用户名");
		mNameView.drawDivider(true);
		addView(mNameView);
	}

	private void createPasswordView() {
		mPasswordView = new InputTextView(getContext());
		RelativeLayout.LayoutParams lp = (LayoutParams) mPasswordView
				.getLayoutParams();
		lp.topMargin = CommonTools.px(96) * 2;
		mPasswordView.setLayoutParams(lp);
		mPasswordView.setImageResource(R.drawable.login_password_icon);
		mPasswordView.setHint("请输入密码");
		mPasswordView.drawDivider(true);
		mPasswordView.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		addView(mPasswordView);
	}

	private void createLoginButton() {
		mLoginButton = new ActionButton(getContext());
		RelativeLayout.LayoutParams lp = (LayoutParams) mLoginButton
				.getLayoutParams();
		lp.topMargin = CommonTools.px(36) + CommonTools.px(96) * 3;
		mLoginButton.setLayoutParams(lp);
		mLoginButton.setText("登录");
		mLoginButton.setOnClickListener(this);
		addView(mLoginButton);
	}

	private void createForgetPasswordView() {
		mForgetPasswordView = new TextView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.WRAP_CONTENT);
		// 456 places the link 36 px below the button's bottom edge (324 + 96 = 420).
		lp.topMargin = CommonTools.px(36) * 2 + CommonTools.px(96) * 4;
		lp.rightMargin = CommonTools.px(88);
		mForgetPasswordView.setLayoutParams(lp);

		mForgetPasswordView.setBackgroundColor(Color.TRANSPARENT);
		mForgetPasswordView.setTextColor(Color.parseColor("#aaaaaa"));
		mForgetPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonTools.px(28));
		mForgetPasswordView.setGravity(Gravity.RIGHT);
		mForgetPasswordView.setIncludeFontPadding(false);
		mForgetPasswordView.setText("忘记密码");
		mForgetPasswordView.setOnClickListener(this);
		addView(mForgetPasswordView);
	}

	public void onClick(View v) {
		// The phone is checked first, then a non-empty password; the first failure shows a toast
		// and returns without any request.
		if (mLoginButton == v) {
			String phone = mNameView.getText();
			if (phone == null || phone.equals("")
					|| CommonTools.getInstance().isPhoneNumber(phone) == false) {
				Toast.makeText(CommonTools.APP_CONTEXT, "请输入正确的手机号~",
						Toast.LENGTH_SHORT).show();
				return;
			}

			String password = mPasswordView.getText();
			if (password == null || password.equals("")) {
				Toast.makeText(CommonTools.APP_CONTEXT, "请输入密码~",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The bar is shown before sending, and onNetworkCallback hides it on every outcome.
			mWaitingBar.displayNow(this);
			sendRequest();
		} else if (mForgetPasswordView == v) {
			PageTools.displayPage("ForgetPasswordPage", null);
		}
	}

	public void onRightButtonClick(View v) {
		PageTools.displayPage("RegisterPage", null);
	}

	public void onLeftButtonClick(View v) {
		// Closes this screen by its page name.
		PageTools.getInstance().removePage("LoginPage");
	}

	// 登录请求
	public void sendRequest() {
		// Reads both fields again but does no validation, so callers other than onClick skip the
		// phone and password checks.
		LoginRequest request = new LoginRequest(this);
		request.setPhone(mNameView.getText());
		request.setPassword(mPasswordView.getText());
		
		if (CommonTools.getInstance().isCustomerApp()) {
			request.setType(1);
		} else {
			request.setType(2);
		}
		
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	/**
	 * Same request with given credentials; no waiting bar is shown here, though the reply still
	 * calls hideNow.
	 */
	public void sendLoginRequest(String userName, String password) {
		LoginRequest request = new LoginRequest(this);
		request.setPhone(userName);
		request.setPassword(password);

		if (CommonTools.getInstance().isCustomerApp()) {
			request.setType(1);
		} else {
			request.setType(2);
		}

		NetworkManager.getInstance().sendNetworkRequest(request);
	}
	
	public void onNetworkCallback(NetworkRequest request) {
		mWaitingBar.hideNow();
		if (request.isNetworkException()) {
			Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~",
					Toast.LENGTH_SHORT).show();
		}
		else if (request instanceof LoginRequest) {
			LoginRequest response = (LoginRequest) request;
			
			// Success is judged only by a non-empty userId; the profile fields are stored exactly
			// as returned.
			if (response.userId != null && !response.userId.equals("")) {
				ConfigTools.getInstance().setUserId(response.userId);
				ConfigTools.getInstance().setUserHeadImage(
						response.userAvatarURL);
				ConfigTools.getInstance().setUserName(response.userNick);
				ConfigTools.getInstance().setUserExpress(response.company);
				ConfigTools.getInstance().setUserGonghao(response.jobNumber);
				ConfigTools.getInstance().setUserPhone(response.mobile);
				ConfigTools.getInstance().setUserLocation(response.address);

				// The broadcast goes out before the pages are removed.
				PageTools.getInstance().sendBroadcast(PageTools.BROADCAST_MSG_USER_INFO_CHANGED);
				PageTools.getInstance().removePage("ForgetPasswordPage");
				PageTools.getInstance().removePage("LoginPage");
				PageTools.getInstance().removePage("RegisterPage");

				// The customer app only removes the pages, while other builds also open FirstPage.
				if (CommonTools.getInstance().isCustomerApp() == false) {
					PageTools.displayPage("FirstPage", null);
				}
			} else {
				Toast.makeText(CommonTools.APP_CONTEXT, "登录失败，请检查用户名和密码~",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
