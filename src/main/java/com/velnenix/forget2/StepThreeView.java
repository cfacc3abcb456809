/*
 * Shows the final step: two masked password fields and a done button. A tap checks the entries,
 * then sends ResetPasswordRequest using values from ConfigTools; on success it logs in with the
 * same phone and password through LoginRequest. Both replies arrive at onNetworkCallback, which
 * tells them apart by type. A successful login stores the profile, broadcasts the change and
 * removes the forgot-password, login and register pages.
 */
package com.velnenix.forget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.login.request.LoginRequest;
import com.velnenix.register.request.ResetPasswordRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;

public class StepThreeView extends RelativeLayout implements View.OnClickListener, NetworkListener{
	
	private EditText mPasswordView = null;
	private EditText mRepeatPasswordView = null;
	private com.velnenix.login.ActionButton mConfirmButton = null;

	public StepThreeView(Context context) {
		super(context);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
		lp.topMargin = CommonTools.px(96);
		setLayoutParams(lp);
		setBackgroundColor(Color.WHITE);
		
		createPasswordView();
		createRepeatPasswordView();
		createConfirmButton();
		
	}
	
	private void createPasswordView(){
		mPasswordView = new EditText(getContext());
		
		RelativeLayout.LayoutParams edit_lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96));
		edit_lp.leftMargin = CommonTools.px(64);
		edit_lp.rightMargin = CommonTools.px(64);
		mPasswordView.setLayoutParams(edit_lp);
		
		mPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mPasswordView.setTextColor(Color.parseColor("#666666"));
		mPasswordView.setSingleLine(true);
		mPasswordView.setHintTextColor(Color.parseColor("#aaaaaa"));
		mPasswordView.setHint("输入密码");
		// The raw input type only picks the keyboard variation; masking comes from the
		// PasswordTransformationMethod set below.
		mPasswordView.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mPasswordView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// A transparent background leaves no per-field underline, so onDraw draws the separators.
		mPasswordView.setBackgroundColor(Color.TRANSPARENT);
		
		mPasswordView.requestFocus();
		
		addView(mPasswordView);
		
	}
	
	private void createRepeatPasswordView(){
		mRepeatPasswordView = new EditText(getContext());
		
		RelativeLayout.LayoutParams edit_lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96));
		edit_lp.leftMargin = CommonTools.px(64);
		edit_lp.rightMargin = CommonTools.px(64);
		// A px(96) top margin stacks this field directly under the first, so with h = px(96) the
		// fields occupy rows 0 to h and h to 2h.
		edit_lp.topMargin = CommonTools.px(96);
		mRepeatPasswordView.setLayoutParams(edit_lp);
		
		mRepeatPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mRepeatPasswordView.setTextColor(Color.parseColor("#666666"));
		mRepeatPasswordView.setSingleLine(true);
		mRepeatPasswordView.setHintTextColor(Color.parseColor("#aaaaaa"));
		mRepeatPasswordView.setHint("重复密码");
		mRepeatPasswordView.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mRepeatPasswordView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mRepeatPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mRepeatPasswordView.setBackgroundColor(Color.TRANSPARENT);
		
		addView(mRepeatPasswordView);
	}
	
	private void createConfirmButton(){
		mConfirmButton = new com.velnenix.login.ActionButton(getContext());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mConfirmButton.getLayoutParams();
		// px(36) + 2·px(96) clears both fields and leaves a px(36) gap; with px(n)=n the margin is
		// 228.
		lp.topMargin = CommonTools.px(36) + (CommonTools.px(96)*2);
		mConfirmButton.setLayoutParams(lp);
		mConfirmButton.setText("完成");
		mConfirmButton.setOnClickListener(this);
		addView(mConfirmButton);
	}

	@Override
	public void onClick(View v) {
		if(v == mConfirmButton){
			
			resetPassword();
			
		}
	}
	
	/**
	 * Rejects an empty first entry or any mismatch: "abc" and "abd" fail, while "abc" twice
	 * passes. An empty second entry fails as a mismatch, because the first is non-empty by then.
	 */
	public void resetPassword(){
		String password = mPasswordView.getText().toString();
		String repassword = mRepeatPasswordView.getText().toString();
		if(password == null || repassword == null || password.equals("") || !repassword.equals(password)){
			Toast.makeText(CommonTools.APP_CONTEXT, "请检查密码输入是否正确", Toast.LENGTH_SHORT).show();
		}else{
			ResetPasswordRequest request = new ResetPasswordRequest(this);
			// registerPhone was stored by StepOneView after a successful code request. The user id
			// and location also come from the shared ConfigTools.
			request.setPhone(ConfigTools.getInstance().registerPhone);
			request.setPassword(password);
			request.setUserId(ConfigTools.getInstance().resetUserId);
			request.setAddress(ConfigTools.getInstance().getUserLocation());
			NetworkManager.getInstance().sendNetworkRequest(request);
		}
	}
	
	public void sendLoginRequest(){
		LoginRequest request = new LoginRequest(this);
		request.setPhone(ConfigTools.getInstance().registerPhone);
		// The password is read from the field again at send time, not captured when the reset was
		// sent.
		request.setPassword(mPasswordView.getText().toString());
		request.setType(1);
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		// A network exception on either request only shows a toast. A login that fails after a
		// successful reset leaves the password changed and the user on this panel.
		if(request.isNetworkException()){
			Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();
		}else if(request instanceof ResetPasswordRequest){
			ResetPasswordRequest response = (ResetPasswordRequest)request;
			
			if(response.result){
				
				Toast.makeText(CommonTools.APP_CONTEXT, "设置密码成功", Toast.LENGTH_SHORT).show();
				sendLoginRequest();
				
			}else{
				
				Toast.makeText(CommonTools.APP_CONTEXT, "设置密码失败", Toast.LENGTH_SHORT).show();
				
			}
		}else if(request instanceof LoginRequest){
			
			LoginRequest response = (LoginRequest)request;
			// A non-empty userId is the only success test for the login reply.
			if(response.userId != null && !response.userId.equals("") ){
				
				ConfigTools.getInstance().setUserId(response.userId);
				ConfigTools.getInstance().setUserHeadImage(response.userAvatarURL);
				ConfigTools.getInstance().setUserName(response.userNick);
				ConfigTools.getInstance().setUserExpress(response.company);
				ConfigTools.getInstance().setUserGonghao(response.jobNumber);
				ConfigTools.getInstance().setUserPhone(response.mobile);
				
				// The profile is stored before the broadcast so receivers see the new values; the
				// page removals then end the flow.
				PageTools.getInstance().sendBroadcast(PageTools.BROADCAST_MSG_USER_INFO_CHANGED);
				
				PageTools.getInstance().removePage("ForgetPasswordPage");
				PageTools.getInstance().removePage("LoginPage");
				PageTools.getInstance().removePage("RegisterPage");
				
			}else{
				Toast.makeText(CommonTools.APP_CONTEXT, "登录失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		int width = getWidth();
		int height = CommonTools.px(96);
		
		// With h = px(96), the two full-width one-pixel lines sit at rows h-1 and 2h-1, the bottom
		// edge of each field. With h = 96 that is rows 95 and 191.
		canvas.drawRect(0, height-1, width, height, CommonTools.getInstance().mPaintLine1);
		canvas.drawRect(0, (height*2)-1, width, height*2, CommonTools.getInstance().mPaintLine1);
		
	}

}
