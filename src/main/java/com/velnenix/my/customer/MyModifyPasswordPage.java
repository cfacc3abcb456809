/*
 * Puts a MyModifyPasswordView, made once in onCreate, on screen as the page's whole content.
 */
package com.velnenix.my.customer;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

public class MyModifyPasswordPage extends Page {

	private MyModifyPasswordView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new MyModifyPasswordView(this);
		setContentView(mView);
	}
}
