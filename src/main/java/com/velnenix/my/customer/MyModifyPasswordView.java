/*
 * Builds the password-change page: a navigation bar with a back icon and a right-hand text button,
 * above three stacked password input rows. Pressing the right button checks the three inputs and
 * sends a ModifyPasswordRequest with this view as its listener. The reply arrives in
 * onNetworkCallback, which either shows a message or returns to the previous page through
 * PageTools. The left button returns through PageTools without sending anything.
 */
package com.velnenix.my.customer;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.my.customer.request.ModifyPasswordRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class MyModifyPasswordView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener,NavigationBar.OnRightButtonClickListener,NetworkListener {

	private NavigationBar mNavigationBar = null;
	private MyModifyPasswordInputView mOldPasswordView = null;
	private MyModifyPasswordInputView mNewPasswordView = null;
	private MyModifyPasswordInputView mReNewPasswordView = null;

	/**
	 * Each input row sets its own top margin, so the call order below only sets child order, not
	 * position.
	 */
	public MyModifyPasswordView(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT,CommonTools.MATCH_PARENT);
		setLayoutParams(lp);
		setBackgroundColor(Color.WHITE);
		createNavigationBar();
		createOldPasswordView();
		createNewPasswordView();
		createReNewPasswordView();
	}
	
	/**
	 * The rows sit at 96, 192 and 288 scaled units from the top, one 96-unit step apart. The cast
	 * requires MyModifyPasswordInputView to have set RelativeLayout params on itself, or it
	 * throws.
	 */
	private void createOldPasswordView(){
		mOldPasswordView = new MyModifyPasswordInputView(getContext());
		RelativeLayout.LayoutParams lp = (LayoutParams) mOldPasswordView.getLayoutParams();
		lp.topMargin = CommonTools.px(96);
		mOldPasswordView.setHint("输入已有密码");
		mOldPasswordView.setLayoutParams(lp);
		addView(mOldPasswordView);	
	}
	
	private void createNewPasswordView(){
		mNewPasswordView = new MyModifyPasswordInputView(getContext());
		RelativeLayout.LayoutParams lp = (LayoutParams) mNewPasswordView.getLayoutParams();
		lp.topMargin = CommonTools.px(192);
		mNewPasswordView.setHint("输入新密码");
		mNewPasswordView.setLayoutParams(lp);
		addView(mNewPasswordView);		
	}
	
	private void createReNewPasswordView(){
		mReNewPasswordView = new MyModifyPasswordInputView(getContext());
		RelativeLayout.LayoutParams lp = (LayoutParams) mReNewPasswordView.getLayoutParams();
		lp.topMargin = CommonTools.px(288);
		mReNewPasswordView.setHint("再次填写确认");
		mReNewPasswordView.setLayoutParams(lp);
		addView(mReNewPasswordView);		
	}
	
	private void createNavigationBar(){
		mNavigationBar = new NavigationBar(getContext());
		NavigationInfo info = new NavigationInfo();
		info.title = "设置密码";
		info.leftIconResource = R.drawable.back_icon_40x40;
		info.rightText = "完成";
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnLeftButtonClickListener(this);
		mNavigationBar.setOnRightButtonClickListener(this);
		addView(mNavigationBar);
	}

	@Override
	public void onRightButtonClick(View v) {
		Editable oldEdit = mOldPasswordView.getText();
		Editable newEdit = mNewPasswordView.getText();
		Editable reNewEdit = mReNewPasswordView.getText();
		String oldPassword = oldEdit.toString();
		String newPassword = null;
		String reNewPassword = null;
		if(oldPassword == null || oldPassword.equals("")){
			Toast.makeText(CommonTools.APP_CONTEXT, "请输入旧密码", Toast.LENGTH_SHORT).show();
			return;
		}
		newPassword = newEdit.toString();
		if(newPassword == null || newPassword.equals("")){
			Toast.makeText(CommonTools.APP_CONTEXT, "请输入新密码", Toast.LENGTH_SHORT).show();
			return;
		}
		reNewPassword = reNewEdit.toString();
		if(reNewPassword == null || reNewPassword.equals("")){
			Toast.makeText(CommonTools.APP_CONTEXT, "新密码输入不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!newPassword.equals(reNewPassword)){
			Toast.makeText(CommonTools.APP_CONTEXT, "新密码输入不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		//修改密码
		ModifyPasswordRequest request = new ModifyPasswordRequest(this);
		request.setOldPassword(oldPassword);
		request.setPassword(newPassword);
		request.setUserId(ConfigTools.getInstance().getUserId());
		request.setType(1);
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	@Override
	public void onLeftButtonClick(View v) {
		PageTools.getInstance().back();
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		// The cast holds because this view registers itself only on ModifyPasswordRequest.
		ModifyPasswordRequest response = (ModifyPasswordRequest) request;
		if(response.isNetworkException()){
			Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();
		}else{
			if(response.state == 1){
				Toast.makeText(CommonTools.APP_CONTEXT, "修改成功~", Toast.LENGTH_SHORT).show();
				PageTools.getInstance().back();
			}else{
				Toast.makeText(CommonTools.APP_CONTEXT, response.info, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
