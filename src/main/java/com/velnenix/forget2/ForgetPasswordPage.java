/*
 * Hosts ForgetPasswordView as its whole content and forwards "changeStep" messages to it; the
 * lifecycle overrides only defer to Page.
 */
package com.velnenix.forget2;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

import java.util.HashMap;

public class ForgetPasswordPage extends Page {
	
	private ForgetPasswordView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mView = new ForgetPasswordView(this);
		setContentView(mView);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onReceiveBroadcast(int notify) {
		
	}
	
	@Override
	public void onReceiveMessage(HashMap<String, Object> data) {
		if(data != null && data.containsKey("changeStep")){
			// The value must be an Integer: any other type throws ClassCastException, and a null
			// value throws NullPointerException on unboxing. mView is null only before onCreate.
			int step = (Integer)data.get("changeStep");
			if(mView != null){
				mView.changeStep(step);
			}
		}
	}

}
