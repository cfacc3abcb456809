/*
 * Builds the personal page: a title-only navigation bar, a header image, four label/value rows,
 * and a password row with an arrow image. refresh copies the express, name, phone and gonghao
 * values and the head image from ConfigTools into those rows. The constructor calls refresh once
 * after every child exists, and it can be called again later. Clicking the password row opens the
 * page registered as "MyModifyPasswordPage".
 */
package com.velnenix.my.express;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class MyExpressView extends RelativeLayout implements View.OnClickListener {

	private NavigationBar mNavigationBar = null;
	
	private MyHeaderView mHeaderView = null;
	private MyItemView mKuaidigongsiView = null;
	private MyItemView mXingmingView = null;
	private MyItemView mShoujihaomaView = null;
	private MyItemView mGonghaoView = null;
	private MyItemView mXiugaimimaView = null;
	
	public MyExpressView(Context context) {
		super(context);
		LayoutParams lp = new LayoutParams(CommonTools.MATCH_PARENT, CommonTools.SCREEN_HEIGHT - CommonTools.px(98));
		setLayoutParams(lp);
		setBackgroundColor(Color.parseColor("#eeeeee"));
		createNavigationBar();
		createHeaderView();
		createKuaidigongsiView();
		createXingmingView();
		createShoujihaomaView();
		createGonghaoView();
		createXiugaimimaView();
		// refresh must run last, because it dereferences every row field; called earlier it would
		// hit a null view.
		refresh();
	}
	
	/**
	 * Values are read from ConfigTools on every call, so repeating it picks up anything stored
	 * there since.
	 */
	public void refresh(){
		mHeaderView.refresh();
		mKuaidigongsiView.setValue(ConfigTools.getInstance().getUserExpress());
		mXingmingView.setValue(ConfigTools.getInstance().getUserName());
		mShoujihaomaView.setValue(ConfigTools.getInstance().getUserPhone());
		mGonghaoView.setValue(ConfigTools.getInstance().getUserGonghao());
	}
	
	private void createNavigationBar(){
		mNavigationBar = new NavigationBar(getContext());
		NavigationInfo info = new NavigationInfo();
		info.title = "个人中心";
		mNavigationBar.setInfo(info);
		addView(mNavigationBar);
	}

	/**
	 * The header starts at 96 and is 418 tall, so it ends at 514, exactly where the first row
	 * begins.
	 */
	private void createHeaderView(){
		mHeaderView = new MyHeaderView(getContext());
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = CommonTools.px(96);
		mHeaderView.setLayoutParams(lp);
		addView(mHeaderView);
	}
	
	/**
	 * Rows are placed at 514, 610, 706 and 802, 96 apart. Each row is px(96)-1 tall, so a
	 * one-pixel strip of the #eeeeee background shows between them.
	 */
	private void createKuaidigongsiView(){
		mKuaidigongsiView = new MyItemView(getContext());
		LayoutParams lp = (LayoutParams) mKuaidigongsiView.getLayoutParams();
		lp.topMargin = CommonTools.px(514);
		mKuaidigongsiView.setLayoutParams(lp);
		mKuaidigongsiView.setTitle("快递公司");
		mKuaidigongsiView.setValue("");
		addView(mKuaidigongsiView);
	}
	
	private void createXingmingView(){
		mXingmingView = new MyItemView(getContext());
		LayoutParams lp = (LayoutParams) mXingmingView.getLayoutParams();
		lp.topMargin = CommonTools.px(610);
		mXingmingView.setLayoutParams(lp);
		mXingmingView.setTitle("姓名");
		mXingmingView.setValue("");
		addView(mXingmingView);
	}
	
	private void createShoujihaomaView(){
		mShoujihaomaView = new MyItemView(getContext());
		LayoutParams lp = (LayoutParams) mShoujihaomaView.getLayoutParams();
		lp.topMargin = CommonTools.px(706);
		mShoujihaomaView.setLayoutParams(lp);
		mShoujihaomaView.setTitle("手机号码");
		mShoujihaomaView.setValue("");
		addView(mShoujihaomaView);
	}
	
	private void createGonghaoView(){
		mGonghaoView = new MyItemView(getContext());
		LayoutParams lp = (LayoutParams) mGonghaoView.getLayoutParams();
		lp.topMargin = CommonTools.px(802);
		mGonghaoView.setLayoutParams(lp);
		mGonghaoView.setTitle("工号");
		mGonghaoView.setValue("");
		addView(mGonghaoView);
	}
	
	/**
	 * Placed at 936, leaving a gap after the last info row, which ends at 802+96=898.
	 * setRightImage hides this row's value text, and it is the only row with a click listener.
	 */
	private void createXiugaimimaView(){
		mXiugaimimaView = new MyItemView(getContext());
		LayoutParams lp = (LayoutParams) mXiugaimimaView.getLayoutParams();
		lp.topMargin = CommonTools.px(936);
		mXiugaimimaView.setLayoutParams(lp);
		mXiugaimimaView.setTitle("修改密码");
		mXiugaimimaView.setRightImage(R.drawable.enter_button);
		mXiugaimimaView.setOnClickListener(this);
		addView(mXiugaimimaView);
	}

	@Override
	public void onClick(View v) {
		if(v == mXiugaimimaView){
			PageTools.displayPage("MyModifyPasswordPage", null);
		}
	}
	
}
