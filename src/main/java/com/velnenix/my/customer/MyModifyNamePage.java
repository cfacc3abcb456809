/*
 * Hosts a MyModifyNameView, created in onCreate and set as the page's only content.
 */
package com.velnenix.my.customer;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

public class MyModifyNamePage extends Page {

	private MyModifyNameView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new MyModifyNameView(this);
		setContentView(mView);
	}
}
