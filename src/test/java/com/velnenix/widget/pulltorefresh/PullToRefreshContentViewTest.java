/*
 * Checks PullToRefreshContentView's header and footer refresh on a 60-row ListView. Drags are
 * simulated with FirstPageTest.pull, and each listener call is logged in mCalls. The view is built
 * in code, so show() adds the list and calls onFinishInflate by hand. Only then are the listeners
 * set and the activity lays the view out.
 */
package com.velnenix.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnenix.TestApp;
import com.velnenix.first.FirstPageTest;
import com.velnenix.support.CommonTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshContentViewTest extends TestApp {
	private PullToRefreshContentView mView;
	private ListView mList;
	/**
	 * Listener calls in order, compared as a whole list so a repeated refresh would show up as an
	 * extra entry.
	 */
	private List<String> mCalls = new ArrayList<String>();

	@Before
	public void show() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommonTools.createInstance(activity);
		mView = new PullToRefreshContentView(activity);
		mList = new ListView(activity);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			rows.add("row " + i);
		}
		mList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		mView.addView(mList);
		mView.onFinishInflate();
		mView.setOnHeaderRefreshListener(v -> mCalls.add("header"));
		mView.setOnFooterRefreshListener(v -> mCalls.add("footer"));
		activity.setContentView(mView);
		idle(100);
	}

	@Test
	public void pullingDownAtTheTopRefreshesThroughTheHeaderOnce() {
		// A pull of 40 stays below the refresh threshold. A pull of 600 calls the header once and
		// shows the refreshing text, and a further pull while refreshing does not call it again.
		FirstPageTest.pull(mView, 40);
		assertEquals(List.of(), mCalls);
		FirstPageTest.pull(mView, 600);
		assertEquals(List.of("header"), mCalls);
		assertTrue(texts(mView).contains("正在刷新..."));
		FirstPageTest.pull(mView, 600);
		assertEquals(List.of("header"), mCalls);
		// Completing the refresh scrolls back to 0 and restores the pull prompt, which readies the
		// header for the next refresh.
		mView.onHeaderRefreshComplete();
		assertEquals(0, mView.getScrollY());
		assertTrue(texts(mView).contains("下拉刷新"));
	}

	@Test
	public void pullingUpRefreshesThroughTheFooterOnlyAtTheEndOfTheList() {
		// While the list is at its top, a pull up does nothing. Only after selecting the last row
		// (59) does the same pull call the footer and show the loading text.
		FirstPageTest.pull(mView, -600);
		assertEquals(List.of(), mCalls);
		mList.setSelection(59);
		idle(100);
		FirstPageTest.pull(mView, -600);
		assertEquals(List.of("footer"), mCalls);
		assertTrue(texts(mView).contains("正在加载..."));
		mView.onFooterRefreshComplete();
		assertTrue(texts(mView).contains("上拉加载更多"));
	}
}
