/*
 * Creates a FeedbackView in onCreate and shows it as the page's entire content.
 */
package com.velnenix.feedback;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

public class FeedbackPage extends Page {

	private FeedbackView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new FeedbackView(this);
		setContentView(mView);
	}
}
