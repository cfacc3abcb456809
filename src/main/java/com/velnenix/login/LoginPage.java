/*
 * Shows a LoginView, made in onCreate, as the whole content of the page.
 */
package com.velnenix.login;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

public class LoginPage extends Page {

	private LoginView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new LoginView(this);
		setContentView(mView);
	}
}
