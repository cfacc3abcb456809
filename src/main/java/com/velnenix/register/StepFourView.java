/*
 * Final step of a registration flow. It collects a name and sends a ResetPasswordRequest that
 * combines it with the phone, password and location already held in ConfigTools. If the request
 * succeeds, the view logs in with the same phone and password. A successful login stores the
 * returned user fields, broadcasts a user-info change and removes the forgot-password, login and
 * register pages. Both requests name this view as their listener, so calls go setParams,
 * onNetworkCallback, sendLoginRequest, onNetworkCallback.
 */
package com.velnenix.register;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.login.ActionButton;
import com.velnenix.login.request.LoginRequest;
import com.velnenix.register.request.ResetPasswordRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;

public class StepFourView extends RelativeLayout implements OnClickListener,NetworkListener {
	
	private EditText mNameView = null;
	private ActionButton mConfirmButton = null;
	
	public StepFourView(Context context) {
		super(context);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT,CommonTools.MATCH_PARENT);
		lp.topMargin = CommonTools.px(96);
		setLayoutParams(lp);
		setBackgroundColor(Color.WHITE);
		
		createNameView();
		createConfirmButton();

	}

	private void createNameView(){
		mNameView = new EditText(getContext());
		// The field is px(96) high, matching the line that onDraw draws at px(96), so the line
		// underlines this field.
		RelativeLayout.LayoutParams edit_lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT,CommonTools.px(96));
		edit_lp.leftMargin = CommonTools.px(64);
		edit_lp.rightMargin = CommonTools.px(64);
		mNameView.setLayoutParams(edit_lp);
		mNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		mNameView.setTextColor(Color.parseColor("#666666"));
		mNameView.setSingleLine(true);
		mNameView.setHintTextColor(Color.parseColor("#aaaaaa"));
		mNameView.setHint("输入姓名");
		mNameView.setInputType(InputType.TYPE_CLASS_TEXT);
		mNameView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mNameView.setBackgroundColor(Color.TRANSPARENT);
		mNameView.requestFocus();
		addView(mNameView);
	}
	
	private void createConfirmButton(){
		mConfirmButton = new ActionButton(getContext());
		// Reuses the params ActionButton sets for itself, which must be
		// RelativeLayout.LayoutParams or the cast throws.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mConfirmButton.getLayoutParams();
	    // Places the button 36 below the bottom of the 96-high name field, so 132 from the top.
	    lp.topMargin =  CommonTools.px(36) + CommonTools.px(96);
		mConfirmButton.setLayoutParams(lp);
		mConfirmButton.setText("完成");
		mConfirmButton.setOnClickListener(this);
		addView(mConfirmButton);
	}
	
	@Override
	public void onClick(View v) {
		
		if(v == mConfirmButton){
	        setParams();
		}
	}
	
	public void setParams(){
		String name = mNameView.getText().toString();
		// Only an empty string is rejected; a name of spaces passes and is sent.
		if(name != null && !name.equals("")){
			ResetPasswordRequest request = new ResetPasswordRequest(this);
			request.setPhone(ConfigTools.getInstance().registerPhone);
			request.setPassword(ConfigTools.getInstance().registerPassword);
			request.setAddress(ConfigTools.getInstance().getUserLocation());
			request.setName(name);
			NetworkManager.getInstance().sendNetworkRequest(request);
		}
		else{
			Toast.makeText(CommonTools.APP_CONTEXT, "请检查姓名输入是否正确" , Toast.LENGTH_SHORT).show();
		}
	}
	
	public void sendLoginRequest(){
		LoginRequest request = new LoginRequest(this);
		request.setPhone(ConfigTools.getInstance().registerPhone);
		request.setPassword(ConfigTools.getInstance().registerPassword);
		request.setType(1);
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		// A network exception is handled first for both request types, so their result fields are
		// not read in that case.
		if(request.isNetworkException()){
			Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();
		}
		else if(request instanceof ResetPasswordRequest){
			ResetPasswordRequest request_callback = (ResetPasswordRequest) request;
			if(request_callback.result){
				Toast.makeText(CommonTools.APP_CONTEXT, "注册成功~", Toast.LENGTH_SHORT).show();
				// Login reuses the phone and password from ConfigTools, so those must still be set
				// when this callback arrives.
				sendLoginRequest();
			}
			else{
				Toast.makeText(CommonTools.APP_CONTEXT, "注册失败~", Toast.LENGTH_SHORT).show();
			}
		}
		else if(request instanceof LoginRequest){
			LoginRequest request_callback = (LoginRequest) request;
			// A non-empty userId is the only success test; the other fields are stored as
			// returned, null included.
			if(request_callback.userId != null && !request_callback.userId.equals("")){	
				ConfigTools.getInstance().setUserId(request_callback.userId);
				ConfigTools.getInstance().setUserHeadImage(request_callback.userAvatarURL);
				ConfigTools.getInstance().setUserName(request_callback.userNick);					
				ConfigTools.getInstance().setUserExpress(request_callback.company);
				ConfigTools.getInstance().setUserGonghao(request_callback.jobNumber);
				ConfigTools.getInstance().setUserPhone(request_callback.mobile);
				// The broadcast goes out after every field is stored, so receivers read the new
				// values.
				PageTools.getInstance().sendBroadcast(PageTools.BROADCAST_MSG_USER_INFO_CHANGED);
				PageTools.getInstance().removePage("ForgetPasswordPage");
				PageTools.getInstance().removePage("LoginPage");
				PageTools.getInstance().removePage("RegisterPage");
			}
			else{
				Toast.makeText(CommonTools.APP_CONTEXT, "登录失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int px96 = CommonTools.px(96);
		// Fills a 1-pixel band from px96-1 to px96 across the full width with the shared line
		// paint.
		canvas.drawRect(0, px96-1, width, px96, CommonTools.getInstance().mPaintLine1);

	}
}
