/*
 * Lays out the forgot-password screen as a navigation bar plus one step panel at a time, starting
 * with step one. changeStep creates each later panel on demand and hides the previous one, so
 * earlier panels stay as hidden children. The back button returns to the previous page, and the
 * right button opens LoginPage.
 */
package com.velnenix.forget2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class ForgetPasswordView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener, NavigationBar.OnRightButtonClickListener{
	
	private NavigationBar mNavigationBar = null;
	private StepOneView mStepOneView = null;
	private StepTwoView mStepTwoView = null;
	private StepThreeView mStepThreeView = null;
	private int mStep = 0;

	public ForgetPasswordView(Context context) {
		super(context);
		
		setBackgroundColor(Color.WHITE);
		
		createNavigationBar();
		changeStep(1);
		
	}
	
	private void createNavigationBar(){
		mNavigationBar = new NavigationBar(getContext());
		
		NavigationInfo info = new NavigationInfo();
		info.leftIconResource = R.drawable.back_icon_40x40;
		info.title = "忘记密码";
		
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnLeftButtonClickListener(this);
		mNavigationBar.setOnRightButtonClickListener(this);
		
		addView(mNavigationBar);
		
	}
	
	private void createStepOneView(){
		mStepOneView = new StepOneView(getContext());
		addView(mStepOneView);
	}
	
	private void createStepTwoView(){
		mStepTwoView = new StepTwoView(getContext());
		addView(mStepTwoView);
	}
	
	private void createStepThreeView(){
		mStepThreeView = new StepThreeView(getContext());
		addView(mStepThreeView);
	}
	
	/**
	 * Steps must arrive in order: step 2 dereferences mStepOneView and step 3 dereferences
	 * mStepTwoView, so skipping a step throws NullPointerException. Other values only record
	 * mStep. Each call adds a new child, so repeating a step stacks a second panel.
	 */
	public void changeStep(int step){
		mStep = step;
		switch(mStep){
		case 1:
			createStepOneView();
			break;
		case 2:
			mStepOneView.setVisibility(View.GONE);
			createStepTwoView();
			break;
		case 3:
			mStepTwoView.setVisibility(View.GONE);
			createStepThreeView();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightButtonClick(View view) {
		
		PageTools.displayPage("LoginPage", null);
		
	}

	@Override
	public void onLeftButtonClick(View view) {
		PageTools.getInstance().back();
	}


}
