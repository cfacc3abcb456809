/*
 * Exercises the home page built by Robolectric. The send tab's company grid is seeded from cached
 * preferences and refreshed by a simulated pull. The menu bar swaps which of three tab views is
 * attached, and back must be pressed twice in quick succession to finish the page. pull builds the
 * touch gesture and is reused by the order tests for pull-down refresh and pull-up loading.
 */
package com.velnenix.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.velnenix.TestApp;
import com.velnenix.my.customer.MyCustomerView;
import com.velnenix.order.selectwuliu.page.SelectWuliuPageView;
import com.velnenix.search.SearchExpressView;
import com.velnenix.widget.pulltorefresh.PullToRefreshContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest extends TestApp {

	/** A finger drawn straight down (dy > 0) or up over the view. */
	public static void pull(View view, int dy) {
		// All events share one down time t and move forward 10 ms per move, so the gesture lasts
		// 110 ms. A downward pull starts a quarter of the way down and an upward one three
		// quarters down, leaving room for dy. With dy 600 the moves reach y+60, y+120 and so on up
		// to y+600, where the finger lifts.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	@Test
	public void tabsShowTheirViewsTheGridRefreshesAndTwoBacksLeave() throws Exception {
		// Seeds the cached company list with one entry before the activity is created, so the grid
		// starts with exactly one row.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("wuliugson", "[{\"id\":\"1\",\"name\":\"圆通速递\",\"imageURL\":\"\",\"hImageUrl\":\"\"}]").commit();
		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
		View root = page.getWindow().getDecorView();
		SelectWuliuPageView send = find(root, SelectWuliuPageView.class);
		ListView grid = find(send, ListView.class);
		assertEquals(1, grid.getAdapter().getCount());

		// While the refresh runs, the header shows the refreshing text. Once three companies
		// arrive, it goes back to the idle pull-down text.
		pull(find(send, PullToRefreshContentView.class), 600);
		assertTrue(texts(send).contains("正在刷新..."));
		waitFor(() -> grid.getAdapter().getCount() == 3);
		assertTrue(texts(send).contains("下拉刷新"));

		MenuBar menu = find(root, MenuBar.class);
		((View) menu.getChildAt(1)).performClick();
		// Each list says, in order, whether the send view, the search view and the customer view
		// are in the tree, so only the tapped tab's view is attached.
		assertEquals(List.of(false, true, false), shown(root));
		((View) menu.getChildAt(2)).performClick();
		assertEquals(List.of(false, false, true), shown(root));
		((View) menu.getChildAt(0)).performClick();
		assertEquals(List.of(true, false, false), shown(root));

		page.onBackPressed();
		assertEquals("再按一次退出系统~", ShadowToast.getTextOfLatestToast());
		// After 1100 ms the first press no longer counts, so the second press only shows the
		// prompt again. The third press, right after the second, finishes the page.
		Thread.sleep(1100);
		page.onBackPressed();
		assertFalse(page.isFinishing());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void withNoCachedCompaniesAPullLoadsThemIntoTheGrid() throws Exception {
		// No company cache is seeded here, so the list view may be missing until the pull's load
		// completes; that is why the wait checks for null.
		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
		SelectWuliuPageView send = find(page.getWindow().getDecorView(), SelectWuliuPageView.class);
		pull(find(send, PullToRefreshContentView.class), 600);
		waitFor(() -> find(send, ListView.class) != null && find(send, ListView.class).getAdapter().getCount() == 3);
	}

	private static List<Boolean> shown(View root) {
		List<Boolean> shown = new ArrayList<Boolean>();
		shown.add(find(root, SelectWuliuPageView.class) != null);
		shown.add(find(root, SearchExpressView.class) != null);
		shown.add(find(root, MyCustomerView.class) != null);
		return shown;
	}
}
