/*
 * Lays out a password-recovery form as stacked fixed-height rows in one RelativeLayout and drives
 * a four-step network chain from it. Clicks start requests through NetworkManager, and every reply
 * comes back to onNetworkCallback, which stores shared values in ConfigTools and starts the next
 * step. The steps must run in order: fetching a code saves registerPhone, checking the code saves
 * resetUserId, and the reset request needs both before its success fires the login. A
 * Handler-driven countdown, shared through mTimeCount, blocks repeat code fetches for 60 seconds.
 */
package com.velnenix.forget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.login.request.LoginRequest;
import com.velnenix.register.request.FindPasswordRequest;
import com.velnenix.register.request.GetValidateCodeRequest;
import com.velnenix.register.request.ResetPasswordRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationBar.OnLeftButtonClickListener;
import com.velnenix.widget.navigation.NavigationInfo;

/**
 * Acts as its own click, network and back-button listener, so every event lands in this one object
 * and is told apart by view identity or request type.
 */
public class ForgetPasswordView extends RelativeLayout implements OnClickListener, NetworkListener,
		OnLeftButtonClickListener
{
	private NavigationBar mNavigationBar = null;
	private EditText mPhoneView = null;
	private EditText mValidView = null;
	/**
	 * Serves as both the get-code button and the countdown label; its text and color follow
	 * mTimeCount.
	 */
	private TextView mValidTimeView = null;
	/**
	 * Submits the typed code for checking; it is separate from the countdown.
	 */
	private TextView mSendValidView = null;
	private TextView mNotifyView = null;
	private EditText mPasswordView = null;
	private EditText mRepeatPasswordView = null;
	private com.velnenix.login.ActionButton mConfirmButton = null;

	public ForgetPasswordView(Context context)
	{
		super(context);

		// Giving the layout a background makes Android call onDraw, which paints the row dividers.
		setBackgroundColor(0xFFFFFFFF);

		// Rows are placed by top margins, not by relative rules, so creation order only sets the
		// draw order; each margin assumes the fixed heights of the rows above it.
		createNavigationBar();
		createPhoneView();
		createValidView();
		createNotifyView();
		createPasswordView();
		createRepeatPasswordView();
		createConfirmButton();

		// The Handler binds to the constructing thread's Looper, so the countdown Runnable runs
		// there and may update mValidTimeView.
		mHandler = new Handler();
	}

	private void createNavigationBar()
	{
		mNavigationBar = new NavigationBar(getContext());

		NavigationInfo info = new NavigationInfo();
		info.leftIconResource = R.drawable.back_icon_40x40;
		info.title = "找回密码";
		mNavigationBar.setInfo(info);

		mNavigationBar.setOnLeftButtonClickListener(this);

		addView(mNavigationBar);
	}

	private void createPhoneView()
	{
		mPhoneView = new EditText(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96)); 
		lp.leftMargin = CommonTools.px(64);
		lp.rightMargin = CommonTools.px(64);
		// The first row starts px(96) from the top, below the navigation bar added earlier; later
		// rows follow at multiples of px(96).
		lp.topMargin = CommonTools.px(96);
		mPhoneView.setLayoutParams(lp);

		mPhoneView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mPhoneView.setTextColor(Color.parseColor("#666666"));
		mPhoneView.setSingleLine(true);
		mPhoneView.setHintTextColor(Color.parseColor("#aaaaaa"));
		mPhoneView.setHint("请输入手机号码");
		mPhoneView.setInputType(InputType.TYPE_CLASS_TEXT);
		mPhoneView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mPhoneView.setBackgroundColor(0x00000000);
		mPhoneView.setPadding(0, 0, 0, 0);
		
		addView(mPhoneView);

		
		mValidTimeView = new TextView(getContext());

		// The button is one pixel shorter than the row, so the divider onDraw paints on the row's
		// last pixel stays visible; with px(n)=n it spans y 96..191 and the line sits at y 191.
		RelativeLayout.LayoutParams valid_time_lp = new RelativeLayout.LayoutParams(CommonTools.px(200), CommonTools.px(96) - 1); 
		// Right-aligned with no right margin, so it overlaps the right end of the phone field,
		// which spans the width minus its 64-unit margins.
		valid_time_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		valid_time_lp.topMargin = CommonTools.px(96);
		mValidTimeView.setLayoutParams(valid_time_lp);

		mValidTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mValidTimeView.setSingleLine(true);
		mValidTimeView.setGravity(Gravity.CENTER);
		mValidTimeView.setTextColor(Color.WHITE);
		mValidTimeView.setOnClickListener(this);
		mValidTimeView.setBackgroundColor(Color.parseColor("#ff9000"));
		mValidTimeView.setText("获取验证码");

		addView(mValidTimeView);
	}

	private void createValidView()
	{
		mValidView = new EditText(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96)); 
		lp.leftMargin = CommonTools.px(64);
		lp.rightMargin = CommonTools.px(64);
		// Second row: the top is at px(96)*2, directly under the phone row.
		lp.topMargin = CommonTools.px(96) * 2;
		mValidView.setLayoutParams(lp);

		mValidView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mValidView.setTextColor(Color.parseColor("#666666"));
		mValidView.setHintTextColor(Color.parseColor("#aaaaaa"));
		mValidView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mValidView.setInputType(InputType.TYPE_CLASS_TEXT);
		mValidView.setHint("输入验证码");
		mValidView.setIncludeFontPadding(false);
		mValidView.setBackgroundColor(0x00000000);
		mValidView.setPadding(0, 0, 0, 0);
		
		addView(mValidView);

		
		mSendValidView = new TextView(getContext());

		RelativeLayout.LayoutParams valid_time_lp = new RelativeLayout.LayoutParams(CommonTools.px(200), CommonTools.px(96)); 
		valid_time_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		valid_time_lp.topMargin = CommonTools.px(96) * 2;
		mSendValidView.setLayoutParams(valid_time_lp);

		mSendValidView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mSendValidView.setSingleLine(true);
		mSendValidView.setGravity(Gravity.CENTER);
		mSendValidView.setTextColor(Color.WHITE);
		mSendValidView.setOnClickListener(this);
		mSendValidView.setBackgroundColor(Color.parseColor("#ff9000"));
		mSendValidView.setText("发送验证码");

		addView(mSendValidView);
	}

	private void createNotifyView()
	{
		mNotifyView = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(78)); 
		lp.leftMargin = CommonTools.px(64);
		lp.rightMargin = CommonTools.px(64);
		// This hint row is px(78) tall instead of px(96); every later row and onDraw add px(78) to
		// their offsets.
		lp.topMargin = CommonTools.px(96) * 3;
		mNotifyView.setLayoutParams(lp);

		mNotifyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(22));
		mNotifyView.setTextColor(Color.parseColor("#666666"));
		mNotifyView.setGravity(Gravity.LEFT | Gravity.TOP);
		mNotifyView.setPadding(0, CommonTools.px(22), 0, 0);
		mNotifyView.setText("验证码将通过短信发送到你的手机");
		
		addView(mNotifyView);
	}

	private void createPasswordView()
	{
		mPasswordView = new EditText(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96)); 
		lp.leftMargin = CommonTools.px(64);
		lp.rightMargin = CommonTools.px(64);
		// With px(n)=n, 3*96 + 78 = 366, directly under the hint row.
		lp.topMargin = CommonTools.px(96) * 3 + CommonTools.px(78);
		mPasswordView.setLayoutParams(lp);

		mPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mPasswordView.setTextColor(Color.parseColor("#666666"));
		mPasswordView.setSingleLine(true);
		mPasswordView.setHintTextColor(Color.parseColor("#aaaaaa"));
		mPasswordView.setHint("请设置你的登陆密码");
		// Setting the raw input type changes only the content type and leaves the transformation
		// alone, so the masking is set explicitly two lines below.
		mPasswordView.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mPasswordView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mPasswordView.setBackgroundColor(0x00000000);
		mPasswordView.setPadding(0, 0, 0, 0);
		
		addView(mPasswordView);
	}

	private void createRepeatPasswordView()
	{
		mRepeatPasswordView = new EditText(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96)); 
		lp.leftMargin = CommonTools.px(64);
		lp.rightMargin = CommonTools.px(64);
		// Fourth input row: with px(n)=n, 4*96 + 78 = 462.
		lp.topMargin = CommonTools.px(96) * 4 + CommonTools.px(78);
		mRepeatPasswordView.setLayoutParams(lp);

		mRepeatPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mRepeatPasswordView.setTextColor(Color.parseColor("#666666"));
		mRepeatPasswordView.setSingleLine(true);
		mRepeatPasswordView.setHintTextColor(Color.parseColor("#aaaaaa"));
		mRepeatPasswordView.setHint("确认密码");
		mRepeatPasswordView.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mRepeatPasswordView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mRepeatPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mRepeatPasswordView.setBackgroundColor(0x00000000);
		mRepeatPasswordView.setPadding(0, 0, 0, 0);
		
		addView(mRepeatPasswordView);
	}

	private void createConfirmButton()
	{
		mConfirmButton = new com.velnenix.login.ActionButton(getContext());

		// Reuses the params the button set on itself and only moves them down; the cast assumes
		// they are RelativeLayout params.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mConfirmButton.getLayoutParams(); 
		// Adds a 36-unit gap below the last row: with px(n)=n, 36 + 480 + 78 = 594.
		lp.topMargin = CommonTools.px(36) + CommonTools.px(96) * 5 + CommonTools.px(78);
		mConfirmButton.setLayoutParams(lp);

		mConfirmButton.setText("完成");
		mConfirmButton.setOnClickListener(this);

		addView(mConfirmButton);
	}

	@Override
	public void onClick(View v)
	{
		if (mValidTimeView == v)
		{
			// Taps are ignored while the countdown runs (mTimeCount > 0); the count returns to 0
			// after the Runnable's last tick or after stopTimer.
			if (mTimeCount == 0)
			{
				getValidateCode();
			}
		}
		else if (mConfirmButton == v)
		{
			resetPassword();
		}
		else if (mSendValidView == v)
		{
			sendValidateCode();
		}
	}

	@Override
	public void onLeftButtonClick(View view)
	{
		PageTools.getInstance().back();
	}
	
	private void getValidateCode()
	{
		// Cancels any pending tick and zeroes the count first, so a successful reply's startTimer
		// restarts cleanly from 60.
		stopTimer();

		GetValidateCodeRequest request = new GetValidateCodeRequest(this);
		// The phone is read from the field here, but later steps use the phone the server echoes
		// back, which is saved only on success.
		request.setPhone(mPhoneView.getText().toString());
		request.setType(2);
		
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	public void sendValidateCode()
	{
		String validValue = mValidView.getText().toString();
		// Exactly six characters are required; "12345" shows the toast and sends nothing.
		if (validValue == null || validValue.length() != 6)
		{
			Toast.makeText(CommonTools.APP_CONTEXT, "请输入6位验证码", Toast.LENGTH_SHORT).show();
			return;
		}

		// Zeroes mTimeCount and drops the pending tick, so the get-code button accepts a tap right
		// away; the label keeps its last text.
		stopTimer();

		FindPasswordRequest request = new FindPasswordRequest(this);
		// Uses the phone saved by a successful code fetch rather than the field, so this step must
		// follow that one.
		request.setPhone(ConfigTools.getInstance().registerPhone);
		request.setVcode(mValidView.getText().toString());
		
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	public void resetPassword()
	{
		String password = mPasswordView.getText().toString();
		String repassword = mRepeatPasswordView.getText().toString();
		// Requires a non-empty password typed identically twice; "abc" against "abd" is rejected
		// locally with no request sent.
		if (password == null || repassword == null || password.equals("") || !repassword.equals(password))
		{
			Toast.makeText(CommonTools.APP_CONTEXT, "请检查密码输入是否正确", Toast.LENGTH_SHORT).show();
			return;
		}

		ResetPasswordRequest request = new ResetPasswordRequest(this);
		// registerPhone and resetUserId come from the earlier code-fetch and code-check replies;
		// if those did not succeed, the request carries whatever ConfigTools held before.
		request.setPhone(ConfigTools.getInstance().registerPhone);
		request.setPassword(password);
		request.setUserId(ConfigTools.getInstance().resetUserId);
		request.setAddress(ConfigTools.getInstance().getUserLocation());
		
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	public void sendLoginRequest()
	{
		// Logs in with the new password right after a successful reset, reading it again from the
		// field.
		LoginRequest request = new LoginRequest(this);
		request.setPhone(ConfigTools.getInstance().registerPhone);
		request.setPassword(mPasswordView.getText().toString());
		request.setType(1);
		
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	@Override
	public void onNetworkCallback(NetworkRequest request)
	{
		// Network failures are handled first, so none of the per-request branches run for them and
		// no state changes.
		if (request.isNetworkException())
		{
			Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();
		}
		else if (request instanceof GetValidateCodeRequest)
		{
			GetValidateCodeRequest response = (GetValidateCodeRequest)request;

			// The toast depends on errorMsg alone, while saving state and starting the countdown
			// depend on result, so the two can disagree.
			if (response.errorMsg != null)
			{
				Toast.makeText(CommonTools.APP_CONTEXT, response.errorMsg, Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(CommonTools.APP_CONTEXT, "获取验证码成功", Toast.LENGTH_SHORT).show();
			}

			if (response.result == true)
			{
				// Saves the phone the server returns; the check, reset and login requests all read
				// it from here.
				ConfigTools.getInstance().registerPhone = response.getPhone();
				ConfigTools.getInstance().validateCode = response.validate;
				
				// 启动60秒定时，发完了验证码
				startTimer();
			}
		}
		else if (request instanceof FindPasswordRequest)
		{
			FindPasswordRequest response = (FindPasswordRequest)request;

			// Only a true result stores resetUserId, which the reset step needs.
			if (response.result == true)
			{
				Toast.makeText(CommonTools.APP_CONTEXT, "现在可以重置密码", Toast.LENGTH_SHORT).show();

				ConfigTools.getInstance().resetUserId = response.userId;
			}
			else
			{
				Toast.makeText(CommonTools.APP_CONTEXT, "发送验证码失败", Toast.LENGTH_SHORT).show();
			}
		}
		else if (request instanceof ResetPasswordRequest)
		{
			ResetPasswordRequest response = (ResetPasswordRequest)request;

			if (response.result == true)
			{
				Toast.makeText(CommonTools.APP_CONTEXT, "设置密码成功", Toast.LENGTH_SHORT).show();

				// Chains the login so the user is signed in with the new password straight away.
				sendLoginRequest();
			}
			else
			{
				Toast.makeText(CommonTools.APP_CONTEXT, "设置密码失败", Toast.LENGTH_SHORT).show();
			}
		}
		else if (request instanceof LoginRequest)
		{
			LoginRequest response = (LoginRequest)request;

			// A null or empty userId counts as a failed login.
			if (response.userId == null || response.userId.equals(""))
			{
				Toast.makeText(CommonTools.APP_CONTEXT, "登录失败", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Stores the returned profile fields before the broadcast, so listeners read the
				// new values.
				ConfigTools.getInstance().setUserId(response.userId);
				ConfigTools.getInstance().setUserHeadImage(response.userAvatarURL);
				ConfigTools.getInstance().setUserName(response.userNick);
				ConfigTools.getInstance().setUserExpress(response.company);
				ConfigTools.getInstance().setUserGonghao(response.jobNumber);
				ConfigTools.getInstance().setUserPhone(response.mobile);
		
				PageTools.getInstance().sendBroadcast(PageTools.BROADCAST_MSG_USER_INFO_CHANGED);
				// Once signed in, removes this page and the login and register pages by name.
				PageTools.getInstance().removePage("ForgetPasswordPage");
				PageTools.getInstance().removePage("LoginPage");
				PageTools.getInstance().removePage("RegisterPage");
			}
		}
	}

	/**
	 * mHandler gets its value in the constructor, while mRunnable, a field initializer, already
	 * exists when the constructor body runs.
	 */
	private Handler mHandler = null;
	/**
	 * Seconds left in the countdown; 0 means idle, and the get-code button reacts only at 0.
	 */
	private int mTimeCount = 0;
	private Runnable mRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Each tick runs one second after it was posted and counts down by one: starting from
			// 60, the label first shows 59, and on the 60th tick, at 0, it switches to the retry
			// text.
			mTimeCount--;
			if (mTimeCount > 0)
			{
				mValidTimeView.setText("重新获取(" + mTimeCount + ")");
				mValidTimeView.setTextColor(Color.parseColor("#aaaaaa"));
				
				// Reposts itself through startTimer, which keeps the count because it is non-zero.
				startTimer();
			}
			else
			{
				mValidTimeView.setText("点击重新获取");
				mValidTimeView.setTextColor(Color.parseColor("#464646"));
			}
		}
	};

	public void startTimer()
	{
		// Only an idle timer resets to 60, so calls from the Runnable continue the count.
		if (mTimeCount == 0)
		{
			mTimeCount = 60;
		}

		// Removing before posting keeps a single pending tick even if startTimer is called twice.
		mHandler.removeCallbacks(mRunnable);
		mHandler.postDelayed(mRunnable, 1000);
	}

	private void stopTimer()
	{
		// Zeroing the count and removing the tick together return the timer to idle; the label is
		// not touched.
		mTimeCount = 0;
		mHandler.removeCallbacks(mRunnable);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		int width = getWidth();
		// px(96) and px(78) must match the row heights and margins set in the create methods, or
		// the lines drift off the row edges.
		int spaceHeight = CommonTools.px(96);
		int spaceHeight2 = CommonTools.px(78);
		
		// Each divider is a 1-pixel rectangle on a row's bottom pixel; with px(n)=n and width 720,
		// this one spans x 0..720, y 191..192, the bottom of the phone row at 96..192.
		canvas.drawRect(0, spaceHeight * 2 - 1, width, spaceHeight * 2, CommonTools.getInstance().mPaintLine1);
		canvas.drawRect(0, spaceHeight * 3 - 1, width, spaceHeight * 3, CommonTools.getInstance().mPaintLine1);
		canvas.drawRect(0, spaceHeight * 3 + spaceHeight2 - 1, width, spaceHeight * 3 + spaceHeight2, CommonTools.getInstance().mPaintLine1);
		
		// These lines mark the bottoms of the two password rows, at y 461 and 557 with px(n)=n.
		canvas.drawRect(0, spaceHeight * 4 + spaceHeight2 - 1, width, spaceHeight * 4 + spaceHeight2, CommonTools.getInstance().mPaintLine1);
		canvas.drawRect(0, spaceHeight * 5 + spaceHeight2 - 1, width, spaceHeight * 5 + spaceHeight2, CommonTools.getInstance().mPaintLine1);
	}
}
