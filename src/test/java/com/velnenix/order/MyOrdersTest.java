/*
 * Tests the consumer order pages against the stub server. These are list paging with pull-up
 * loading, pull-down refresh and status tabs; the detail page reached from a row or an intent;
 * cancelling and waybill binding there; and push messages turned into notifications. placeOrder
 * sends the order request straight through NetworkManager and polls for its result, so orders
 * exist before any page opens.
 */
package com.velnenix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.velnenix.TestApp;
import com.velnenix.first.FirstPageTest;
import com.velnenix.order.detail.conpage.ConOrderDetailPage;
import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.order.myorder.view.ConOrderListView;
import com.velnenix.order.xiadan.request.XiaDanRequest;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NotificationCenter;
import com.velnenix.support.NetworkManager;
import com.zxing.activity.SweepBarCodePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends TestApp {

	/** An order of the logged-in user, placed as XiaDanPage places it; its id. */
	public static String placeOrder(String companyId) throws Exception {
		XiaDanRequest request = new XiaDanRequest(null);
		request.setExpressId(companyId);
		request.setProv("北京市");
		request.setCity("北京");
		request.setCounty("朝阳区");
		request.setAddress("建国路1号");
		request.setSenderPhone("13912345678");
		request.setSender("王五");
		request.setUserId(ConfigTools.getInstance().getUserId());
		NetworkManager.getInstance().sendNetworkRequest(request);
		waitFor(() -> request.getResult() != null);
		return request.getResult().orderInfo;
	}

	/**
	 * Gives 0 while the list view is absent, so waits can poll before the first page loads.
	 */
	private static int rows(Activity page) {
		ListView list = find(find(page.getWindow().getDecorView(), ConOrderListView.class), ListView.class);
		return list == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void theListPagesItsOrdersAndEachTabShowsOnlyItsOwn() throws Exception {
		startApp();
		register("13500000001", "pw");
		// Company ids run 1 to 6 and then 1 again (i % 6 + 1), giving seven orders. The list shows
		// them five per page.
		for (int i = 0; i < 7; i++) {
			placeOrder("" + (i % 6 + 1));
		}
		Activity page = open("ConsumerMyOrderPage", null);
		waitFor(() -> rows(page) == 5);
		ConOrderListView list = find(page.getWindow().getDecorView(), ConOrderListView.class);
		find(list, ListView.class).setSelection(4);
		idle(100);
		// With the stub server down, the pull-up must fail with the network toast and leave the
		// footer ready to load more. The same pull after the server comes back loads the last two
		// rows.
		StubServer.start().setDown(true);
		FirstPageTest.pull(list, -600);
		waitFor(() -> "网络不太给力呀，等会儿再试试吧~".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(list).contains("上拉加载更多"));
		StubServer.start().setDown(false);
		FirstPageTest.pull(list, -600);
		waitFor(() -> rows(page) == 7);
		find(list, ListView.class).setSelection(6);
		idle(100);
		// At row seven another pull-up shows the end-of-list toast and adds nothing.
		FirstPageTest.pull(list, -600);
		waitFor(() -> "拉到底啦~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, rows(page));
		find(list, ListView.class).setSelection(0);
		idle(100);
		// A pull-down from the top refreshes the list and cuts it back to the first page of five.
		FirstPageTest.pull(list, 600);
		waitFor(() -> rows(page) == 5);

		find(list, ListView.class).setSelection(4);
		idle(100);
		FirstPageTest.pull(list, -600);
		// The cancelled tab is opened while a load-more is under way. It must end up showing the
		// empty message, and the 500 ms idle checks that the pending load does not refill it. The
		// pending tab then shows five rows again.
		withText(page.getWindow().getDecorView(), "已取消").performClick();
		waitFor(() -> shows(page, "您当前没有订单信息!"));
		idle(500);
		assertTrue(shows(page, "您当前没有订单信息!"));
		tap(page, "待派件");
		waitFor(() -> rows(page) == 5 && !shows(page, "您当前没有订单信息!"));
	}

	@Test
	public void aRowOpensItsDetailWhereCancellingShowsInTheDetailAndTheList() throws Exception {
		startApp();
		register("13500000002", "pw");
		String orderId = placeOrder("2");
		Activity list = open("ConsumerMyOrderPage", null);
		waitFor(() -> shows(list, orderId));
		tap(list, orderId);
		// The start intent is written to a Parcel and read back, so the extra really goes through
		// parcelling. The class loader must be set before the OrderListItemInfo extra is read.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Parcel parcel = Parcel.obtain();
		open.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent passed = Intent.CREATOR.createFromParcel(parcel);
		passed.setExtrasClassLoader(OrderListItemInfo.class.getClassLoader());
		assertEquals("13912345678", ((OrderListItemInfo) passed.getExtras().getParcelable("OrderDetailInfo")).senderPhone);
		Activity detail = Robolectric.buildActivity(ConOrderDetailPage.class, passed).setup().get();
		// Cancelling needs a confirming tap. Afterwards the list, which stays open, shows the
		// cancelled state without reloading, and the bind button is gone from the detail.
		waitFor(() -> shows(detail, "状态  待派单"));
		tap(detail, "取消");
		tap(detail, "是");
		waitFor(() -> shows(detail, "状态  已取消"));
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> shows(list, "已取消"));
		assertFalse(shows(detail, "面单绑定"));
	}

	@Test
	public void aWaybillNumberIsBoundTypedOrScannedAndThenTracked() throws Exception {
		startApp();
		register("13500000003", "pw");
		String orderId = placeOrder("3");
		// Opens the detail with the notification action and only an order id, so the page must
		// load the order itself.
		Intent intent = new Intent("com.velnenix.openConsumerOrderDetailNotification").putExtra("orderId", orderId);
		ConOrderDetailPage detail = Robolectric.buildActivity(ConOrderDetailPage.class, intent).setup().get();
		waitFor(() -> shows(detail, "面单绑定"));

		tap(detail, "扫一扫");
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SweepBarCodePage.class.getName(), scan.getComponent().getClassName());
		// Feeds back a scanner result with RESULT_OK and the code under the result extra. A value
		// in this form is shown in the field but refused when binding.
		shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "AB12-3"));
		assertTrue(shows(detail, "AB12-3"));
		tap(detail, "面单绑定");
		assertEquals("请重新核对面单号~~", ShadowToast.getTextOfLatestToast());

		type(detail, "输入/扫描纸质面单条码", "ZT2024001");
		Thread.sleep(3100);
		tap(detail, "面单绑定");
		waitFor(() -> shows(detail, "查询物流信息"));
		assertEquals("面单绑定成功！", ShadowToast.getTextOfLatestToast());
		tap(detail, "查询物流信息");
		Intent track = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The tracking page gets the bound number and the order's company id, 3.
		assertEquals("ZT2024001", track.getStringExtra("expressNo"));
		assertEquals("3", track.getStringExtra("expressId"));
	}

	@Test
	public void aPushMessageNamingAnOrderBecomesANotificationThatOpensItsDetail() throws Exception {
		startApp();
		register("13500000004", "pw");
		String orderId = placeOrder("1");
		String other = placeOrder("2");
		Application app = RuntimeEnvironment.getApplication();
		// Three messages are sent: one naming no order, one with an id followed by more text, and
		// one ending in an id. Only the last two become notifications. The notification under
		// NOTIFICAION_MESSAGE_TAG with id 2 is the one naming the second order.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "快递已到"));
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, "您的发件订单为:" + orderId + "已被快递员接单"));
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "您的发件订单为:" + other));
		idle(100);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(2, shadowOf(manager).getAllNotifications().size());
		shadowOf(manager).getNotification(NotificationCenter.NOTIFICAION_MESSAGE_TAG, 2).contentIntent.send();
		idle(100);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(other, open.getStringExtra("orderId"));
		ConOrderDetailPage detail = Robolectric.buildActivity(ConOrderDetailPage.class, open).setup().get();
		waitFor(() -> shows(detail, other) && shows(detail, "状态  待派单"));
	}
}
