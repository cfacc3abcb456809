/*
 * Exercises two search-screen widgets directly on a bare Robolectric activity, outside any page
 * flow. The first is the company grid MenuBar, whose cells appear some time after it is
 * constructed. The second is SearchHistoryAdapter, which turns ExpressSearchInfo records into list
 * rows. Each test first hands CommonTools a live activity, because both widgets are built from
 * CommonTools.APP_CONTEXT.
 */
package com.velnenix.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.velnenix.TestApp;
import com.velnenix.search.info.ExpressSearchInfo;
import com.velnenix.support.CommonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchExpressViewTest extends TestApp {

	/**
	 * Text colour the test expects on every company cell except the selected one.
	 */
	private static final int GREY = Color.parseColor("#666666");

	private static int color(MenuBar grid, int index) {
		return ((TextView) grid.getChildAt(index)).getCurrentTextColor();
	}

	@Test
	public void theCompanyGridMarksTheFirstCompanyOnceTheListArrives() throws Exception {
		CommonTools.createInstance(Robolectric.buildActivity(Activity.class).setup().get());
		MenuBar grid = new MenuBar(CommonTools.APP_CONTEXT);
		// The cells arrive asynchronously, so the checks wait for all six. Until a cell is picked
		// the id reads "0", and picking cell 0 gives "1".
		waitFor(() -> grid.getChildCount() == 6);
		assertEquals("0", grid.getExpressId());
		grid.setCurrentMenuItem(0);
		assertEquals("1", grid.getExpressId());
		// Only the picked cell turns white; its neighbours stay grey, so a single selection is
		// marked.
		assertEquals(List.of(Color.WHITE, GREY, GREY), List.of(color(grid, 0), color(grid, 1), color(grid, 2)));
	}

	@Test
	public void historyRowsFollowTheStoredOrder() {
		CommonTools.createInstance(Robolectric.buildActivity(Activity.class).setup().get());
		LinkedList<ExpressSearchInfo> history = new LinkedList<ExpressSearchInfo>();
		for (String no : new String[] {"A1", "B2", "C3"}) {
			ExpressSearchInfo info = new ExpressSearchInfo();
			info.expressNo = no;
			info.expressLogo = "";
			history.add(info);
		}
		SearchHistoryAdapter adapter = new SearchHistoryAdapter(CommonTools.APP_CONTEXT);
		adapter.setInfo(history);
		assertEquals(3, adapter.getCount());
		// Rows follow insertion order: index 0 shows A1 and index 2 shows C3, each with the 订单号
		// prefix. A null list afterwards counts as empty instead of failing.
		assertEquals("订单号A1", texts(adapter.getView(0, null, null)).get(0));
		assertEquals("订单号C3", texts(adapter.getView(2, null, null)).get(0));
		adapter.setInfo(null);
		assertEquals(0, adapter.getCount());
	}
}
