/*
 * Builds a SearchResultView and passes it the launching intent's extras before setting it as
 * content, so the view holds its query from the start.
 */
package com.velnenix.search.result;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

public class SearchResultPage extends Page {

	private SearchResultView mView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new SearchResultView(this);
		// The company and number to track come as "expressId" and "expressNo".
		mView.setInfo(getIntent().getExtras());
		setContentView(mView);
	}
}
