/*
 * Drives waybill tracking through the app's own pages. It binds a number to a placed order, then
 * searches from the 查快递 tab by typing or through a faked scan result. It also reads the result
 * page's events and states, and reuses or deletes entries of the search history that ConfigTools
 * keeps. The static helpers bound and search are package-visible, so other tests in this package
 * can set up a bound number and run a search the same way.
 */
package com.velnenix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.velnenix.TestApp;
import com.velnenix.first.FirstPage;
import com.velnenix.order.MyOrdersTest;
import com.velnenix.order.detail.request.BindFaceNumInfoRequest;
import com.velnenix.search.info.ExpressSearchInfo;
import com.velnenix.search.result.SearchOrderStateView;
import com.velnenix.search.result.SearchResultPage;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkManager;
import com.velnenix.widget.image.MySelectedImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackTest extends TestApp {

	/** A logged-in user's order of this company with the waybill number bound to it. */
	static void bound(String companyId, String expressNo) throws Exception {
		// The order comes from MyOrdersTest.placeOrder for the given company. Polling
		// getBindFaceNumInfo until it is non-null is how the helper knows the bind finished, so
		// callers only go on once the number is bound.
		BindFaceNumInfoRequest request = new BindFaceNumInfoRequest(null);
		request.setOrderId(MyOrdersTest.placeOrder(companyId));
		request.setExpressNo(expressNo);
		NetworkManager.getInstance().sendNetworkRequest(request);
		waitFor(() -> request.getBindFaceNumInfo() != null);
	}

	/** Searches from the 查快递 tab: the company's cell, the number, 查询. */
	static SearchResultPage search(FirstPage first, String company, String expressNo) throws Exception {
		// Company cells load asynchronously, so the helper waits for the named one before tapping
		// it. The number goes into the field found by its hint text, and the page started by the
		// query is returned.
		tap(first, "查快递");
		waitFor(() -> shows(first, company));
		tap(first, company);
		type(first, "请选择快递公司  输入/扫描面单号", expressNo);
		tap(first, "查询");
		return next();
	}

	@Test
	public void aBoundNumberShowsItsEventsNewestFirstAndStandsInTheHistory() throws Exception {
		FirstPage first = startApp();
		register("13400000001", "pw");
		bound("3", "ZT1001");
		tap(first, "查快递");
		waitFor(() -> shows(first, "中通快递"));
		tap(first, "中通快递");
		// Instead of typing, the number arrives as a scan result: the started scan intent is
		// answered with RESULT_OK and a "result" extra, as a scanner page would answer it.
		tap(first, "扫一扫");
		Intent scan = shadowOf(first).getNextStartedActivity();
		shadowOf(first).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "ZT1001"));
		tap(first, "查询");
		SearchResultPage result = next();
		waitFor(() -> shows(result, "中通快递 ZT1001"));
		List<String> texts = texts(result.getWindow().getDecorView());
		// Events are listed newest first, so the binding event must come before the
		// order-submitted event in the page's text order.
		assertTrue(texts.indexOf("已绑定面单号ZT1001") < texts.indexOf("订单已提交，等待派单"));
		SearchOrderStateView states = find(result.getWindow().getDecorView(), SearchOrderStateView.class);
		// Of the state view's children, index 1 is selected and index 2 is not, matching the
		// bound-but-waiting state that the events show.
		assertTrue(find(states.getChildAt(1), MySelectedImageView.class).getSelected());
		assertFalse(find(states.getChildAt(2), MySelectedImageView.class).getSelected());
		// The search has already been added as a history row on the first page.
		assertTrue(shows(first, "订单号ZT1001"));

		// The full history list page also starts a fresh search when one of its rows is tapped.
		Activity list = open("SearchExpressListPage", null);
		assertTrue(shows(list, "订单号ZT1001"));
		tap(list, "订单号ZT1001");
		SearchResultPage again = next();
		waitFor(() -> shows(again, "中通快递 ZT1001"));
	}

	@Test
	public void aHistoryRowSearchesAgainAndALongPressDeletesIt() throws Exception {
		FirstPage first = startApp();
		register("13400000002", "pw");
		bound("5", "TT2002");
		search(first, "天天快递", "TT2002");
		waitFor(() -> shows(first, "订单号TT2002"));
		tap(first, "订单号TT2002");
		SearchResultPage again = next();
		// Tapping a history row hands its number to the result page through the "expressNo" extra.
		assertEquals("TT2002", again.getIntent().getStringExtra("expressNo"));

		// A long press only asks for confirmation. The row disappears, from the page and from
		// ConfigTools' stored history, only after the positive button and a short idle.
		View row = withText(first.getWindow().getDecorView(), "订单号TT2002");
		row.performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertFalse(shows(first, "订单号TT2002"));
		assertTrue(ConfigTools.getInstance().getExpressHistory().isEmpty());
	}

	@Test
	public void anUnknownOrBadNumberShowsItsToast() throws Exception {
		FirstPage first = startApp();
		// An unknown number still opens the result page, which reports the failure by toast. A
		// malformed number such as "ST 1" is rejected on the first page itself, with a toast and
		// no activity started.
		SearchResultPage result = search(first, "申通快递", "NONE404");
		waitFor(() -> "面单号码查询无效".equals(ShadowToast.getTextOfLatestToast()));
		result.finish();
		type(first, "请选择快递公司  输入/扫描面单号", "ST 1");
		tap(first, "查询");
		assertEquals("请检查面单号码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	/**
	 * Builds a bare history record with only the company id and number set.
	 */
	private static ExpressSearchInfo info(String id, String no) {
		ExpressSearchInfo info = new ExpressSearchInfo();
		info.expressId = id;
		info.expressNo = no;
		return info;
	}

	@Test
	public void theHistoryKeepsItsOrderReplacesInPlaceAndDeletesByIndex() throws Exception {
		startApp();
		ConfigTools config = ConfigTools.getInstance();
		config.addExpressHistory(info("1", "A"));
		config.addExpressHistory(info("2", "B"));
		config.addExpressHistory(info("3", "C"));
		// Re-adding company 2 with number B replaces the record at index 1 where it stood, so its
		// new name shows there. The later record with a null number does not grow the list either,
		// which stays at three.
		ExpressSearchInfo newer = info("2", "B");
		newer.expressName = "新";
		config.addExpressHistory(newer);
		config.addExpressHistory(info("1", null));
		assertEquals(3, config.getExpressHistory().size());
		assertEquals("新", config.getExpressHistoryInfo(1).expressName);
		// Deleting index 0 shifts B and C down. An out-of-range index (5) changes nothing, and
		// reading past the end gives null instead of throwing.
		config.deleteExpressHistory(0);
		config.deleteExpressHistory(5);
		assertEquals("B", config.getExpressHistoryInfo(0).expressNo);
		assertEquals("C", config.getExpressHistoryInfo(1).expressNo);
		assertNull(config.getExpressHistoryInfo(2));
	}
}
