/*
 * Hosts a MyModifyLocationView, created in onCreate and set as the page's whole content.
 */
package com.velnenix.my.customer;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

public class MyModifyLocationPage extends Page {

	private MyModifyLocationView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new MyModifyLocationView(this);
		setContentView(mView);
	}
}
