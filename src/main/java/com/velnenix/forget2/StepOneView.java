/*
 * Shows step one: a phone input row and a button that requests a code. A tap validates the number,
 * then sends GetValidateCodeRequest with this view as listener. onNetworkCallback toasts the
 * outcome and, when result is set, stores the phone and code in ConfigTools before messaging
 * ForgetPasswordPage to advance to step 2.
 */
package com.velnenix.forget2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.register.request.GetValidateCodeRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

public class StepOneView extends RelativeLayout implements View.OnClickListener, NetworkListener{
	
	private com.velnenix.login.InputTextView mPhoneView = null;
	private com.velnenix.login.ActionButton mConfirmButton = null;

	public StepOneView(Context context) {
		super(context);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
		lp.topMargin = CommonTools.px(96);
		setLayoutParams(lp);
		setBackgroundColor(Color.WHITE);
		
		createPhoneView();
		createConfirmButton();
		
	}
	
	private void createPhoneView(){
		mPhoneView = new com.velnenix.login.InputTextView(getContext());
		// Reuses the params the widget was built with; the cast requires them to be
		// RelativeLayout.LayoutParams.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mPhoneView.getLayoutParams();
		mPhoneView.setLayoutParams(lp);
		
		mPhoneView.setImageResource(R.drawable.phone_icon);
		mPhoneView.setHint("输入常用手机号");
		mPhoneView.drawDivider(true);
		
		addView(mPhoneView);
	}
	
	private void createConfirmButton(){
		mConfirmButton = new com.velnenix.login.ActionButton(getContext());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mConfirmButton.getLayoutParams();
		// Skips one px(96) band for the phone row, then adds a px(36) gap.
		lp.topMargin = CommonTools.px(36) + CommonTools.px(96);
		mConfirmButton.setLayoutParams(lp);
		mConfirmButton.setText("获取验证码");
		mConfirmButton.setOnClickListener(this);
		addView(mConfirmButton);
	}

	@Override
	public void onClick(View v) {
		if(v == mConfirmButton){
			
			String phone = mPhoneView.getText();
			// Blank input is rejected before the format check, so only numbers that pass
			// isPhoneNumber reach the request.
			if(phone == null || phone.equals("") || !CommonTools.getInstance().isPhoneNumber(phone)){
				Toast.makeText(CommonTools.APP_CONTEXT, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
			}else{
				getValidateCode();
			}
			
		}
	}
	
	private void getValidateCode(){
		GetValidateCodeRequest request = new GetValidateCodeRequest(this);
		// The phone is read from the field again; onClick validated it just before this call.
		request.setPhone(mPhoneView.getText());
		request.setType(2);
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		// A network exception only shows a toast, so the panel stays on step one and the user can
		// tap again.
		if(request.isNetworkException()){
			Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();
		}else if(request instanceof GetValidateCodeRequest){
			GetValidateCodeRequest response = (GetValidateCodeRequest)request;
			// A toast appears for every reply, using the server's errorMsg when it is present.
			// Advancing depends only on result, not on errorMsg.
			if(response.errorMsg == null || "".equals(response.errorMsg)){
				Toast.makeText(CommonTools.APP_CONTEXT, "获取验证码成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(CommonTools.APP_CONTEXT, response.errorMsg, Toast.LENGTH_SHORT).show();
			}
			if(response.result){
				// StepThreeView later reads registerPhone for both the reset and the login.
				ConfigTools.getInstance().registerPhone = response.getPhone();
				ConfigTools.getInstance().validateCode = response.validate;
				
				changeStep();
				
			}
		}
	}
	
	private void changeStep(){
		HashMap<String, Object> params = new HashMap<String, Object>();
   		// ForgetPasswordPage.onReceiveMessage passes the 2 to ForgetPasswordView.changeStep, which
   		// hides this panel.
   		params.put("changeStep", 2);
   		PageTools.getInstance().sendMessage("ForgetPasswordPage", 0, params);
	}

}
