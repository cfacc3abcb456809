/*
 * Tests the order form page. It covers placing an order and the success page, the order in which
 * the form checks its fields, the one-minute limit per company, prefill from a location fix given
 * in a system property, picking a saved address, and the region lookups of AddressDBManager. noFix
 * clears the location property after each test so a fix never carries over.
 */
package com.velnenix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.velnenix.TestApp;
import com.velnenix.address.AddressBookTest;
import com.velnenix.address.selectaddress.view.AddressItemView;
import com.velnenix.addressdata.db.AddressDBManager;
import com.velnenix.addressdata.info.CityInfo;
import com.velnenix.login.LoginPage;
import com.velnenix.order.selectwuliu.info.WuLiuItemInfo;
import com.velnenix.order.xiadan.page.XiaDanPage;
import com.velnenix.order.xiadan.view.AddressTextView;
import com.velnenix.order.xiadan.view.AddressView;
import com.velnenix.order.xiadan.view.DistrickEditView;
import com.velnenix.order.xiadanresult.XiaDanResultPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaDanTest extends TestApp {

	@After
	public void noFix() {
		System.clearProperty("baidu.location");
	}

	/**
	 * Only id and name are set, under the WuLiuInfo key. Passing null instead of this bundle opens
	 * the form with no company.
	 */
	public static Bundle company(String id, String name) {
		WuLiuItemInfo info = new WuLiuItemInfo();
		info.id = id;
		info.name = name;
		Bundle bundle = new Bundle();
		bundle.putParcelable("WuLiuInfo", info);
		return bundle;
	}

	private static AddressView region(Activity form) {
		return find(form.getWindow().getDecorView(), AddressView.class);
	}

	@Test
	public void anOrderOpensTheSuccessPageWhoseBackClosesItAndTheForm() throws Exception {
		startApp();
		register("13600000001", "pw");
		XiaDanPage form = open("XiaDanPage", company("1", "圆通速递"));
		assertTrue(shows(form, "圆通速递"));
		click(find(form.getWindow().getDecorView(), AddressTextView.class));
		// Picking a province from the opened list also sets a city and a district, as the three
		// names read back show.
		tap(form, "上海市");
		assertEquals(List.of("上海市", "上海", "浦东新区"), List.of(region(form).getProvinceName(), region(form).getCityName(),
				region(form).getDistrictName()));
		type(form, "请输入姓名", "王五");
		find(form.getWindow().getDecorView(), DistrickEditView.class).setEditText("南京路1号");
		tap(form, "确认下单");
		waitFor(() -> "下单成功！".equals(ShadowToast.getTextOfLatestToast()));
		XiaDanResultPage result = next();
		assertTrue(shows(result, "订单已提交"));
		// Tapping the success page's image finishes both that page and the form behind it.
		find(result.getWindow().getDecorView(), ImageView.class).performClick();
		assertTrue(result.isFinishing());
		assertTrue(form.isFinishing());
	}

	@Test
	public void theFormChecksCompanyStreetPhoneNameThenLogin() throws Exception {
		startApp();
		// With no company, the form stops before any other check.
		XiaDanPage none = open("XiaDanPage", null);
		tap(none, "确认下单");
		assertEquals("物流公司不能为空！", ShadowToast.getTextOfLatestToast());

		// Each tap fixes one more field and expects the next message: region, street, phone, name.
		// Only a complete form from a logged-out user asks for login and opens the login page.
		XiaDanPage form = open("XiaDanPage", company("2", "申通快递"));
		tap(form, "确认下单");
		assertEquals("请检查寄件地址！", ShadowToast.getTextOfLatestToast());
		region(form).setTextViewText("北京市", "北京", "朝阳区");
		tap(form, "确认下单");
		assertEquals("请检查寄件街道地址！", ShadowToast.getTextOfLatestToast());
		find(form.getWindow().getDecorView(), DistrickEditView.class).setEditText("建国路1号");
		type(form, "请输入手机号码", "1234");
		tap(form, "确认下单");
		assertEquals("请检查手机号！", ShadowToast.getTextOfLatestToast());
		type(form, "请输入手机号码", "13912345678");
		tap(form, "确认下单");
		assertEquals("请检查姓名！", ShadowToast.getTextOfLatestToast());
		type(form, "请输入姓名", "王五");
		tap(form, "确认下单");
		assertEquals("您需要登陆！", ShadowToast.getTextOfLatestToast());
		assertTrue(next() instanceof LoginPage);
	}

	@Test
	public void aCompanyTakesOneOrderAMinuteAndAnUnknownRegionStaysOnTheForm() throws Exception {
		startApp();
		register("13600000002", "pw");
		XiaDanPage form = open("XiaDanPage", company("3", "中通快递"));
		// An unknown province passes the local checks and is refused only after the asynchronous
		// submit; the form stays open.
		region(form).setTextViewText("火星", "北京", "朝阳区");
		type(form, "请输入姓名", "王五");
		find(form.getWindow().getDecorView(), DistrickEditView.class).setEditText("建国路1号");
		tap(form, "确认下单");
		waitFor(() -> "请填写正确的省市区（县）".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());

		region(form).setTextViewText("北京市", "北京", "朝阳区");
		tap(form, "确认下单");
		waitFor(() -> "下单成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(next());
		// A second order to the same company right away is refused at once, while a different
		// company goes through. The toast count above 6 makes the wait match the new success toast
		// rather than the earlier one.
		tap(form, "确认下单");
		assertEquals("同家物流下单要间隔一分钟", ShadowToast.getTextOfLatestToast());

		XiaDanPage other = open("XiaDanPage", company("4", "汇通快运"));
		region(other).setTextViewText("北京市", "北京", "朝阳区");
		type(other, "请输入姓名", "王五");
		find(other.getWindow().getDecorView(), DistrickEditView.class).setEditText("建国路1号");
		tap(other, "确认下单");
		waitFor(() -> "下单成功！".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() > 6);
	}

	@Test
	public void aLocationFixPrefillsTheRegionAndStreet() throws Exception {
		// The fix gives its region and street parts as comma-separated values. The form shortens
		// the city name and joins street and number into the street field.
		System.setProperty("baidu.location", "39.92,116.46,北京市,北京市,朝阳区,建国路,88号");
		startApp();
		XiaDanPage form = open("XiaDanPage", company("1", "圆通速递"));
		idle(100);
		assertEquals(List.of("北京市", "北京", "朝阳区"), List.of(region(form).getProvinceName(), region(form).getCityName(),
				region(form).getDistrictName()));
		assertEquals("建国路88号", find(form.getWindow().getDecorView(), DistrickEditView.class).getEditTextContent());

		// With the district and the number empty, only the street is prefilled.
		System.setProperty("baidu.location", "39.92,116.46,北京市,北京市,,建国路,");
		XiaDanPage partial = open("XiaDanPage", company("1", "圆通速递"));
		idle(100);
		assertEquals("建国路", find(partial.getWindow().getDecorView(), DistrickEditView.class).getEditTextContent());

		// A form created and destroyed before the fix is handled must leave its street field
		// empty.
		ActivityController<XiaDanPage> left = Robolectric.buildActivity(XiaDanPage.class,
				new android.content.Intent().putExtras(company("1", "圆通速递"))).create();
		DistrickEditView street = find(left.get().getWindow().getDecorView(), DistrickEditView.class);
		left.destroy();
		idle(100);
		assertEquals("", street.getEditTextContent());
	}

	@Test
	public void aPickedAddressFillsTheFormAndTheRegionKeepsItsCornersAfterTheVisit() throws Exception {
		startApp();
		register("13600000003", "pw");
		// The pageTag extra is set so that the address list, opened from the street field's icon,
		// acts as a picker: tapping a row finishes it.
		ActivityController<XiaDanPage> controller = Robolectric.buildActivity(XiaDanPage.class,
				new android.content.Intent().putExtras(company("1", "圆通速递")).putExtra("pageTag", "XiaDanPage")).setup();
		XiaDanPage form = controller.get();
		ImageView corner = find(find(form.getWindow().getDecorView(), AddressTextView.class), ImageView.class);
		find(find(form.getWindow().getDecorView(), DistrickEditView.class), ImageView.class).performClick();
		Activity list = next();
		// The form is paused and stopped while the list is on top and restarted afterwards, so the
		// picked address is applied when the form resumes.
		controller.pause().stop();
		AddressBookTest.addAddress(list, "李四", "建国路88号");
		waitFor(() -> find(list.getWindow().getDecorView(), AddressItemView.class) != null);
		find(list.getWindow().getDecorView(), AddressItemView.class).performClick();
		assertTrue(list.isFinishing());
		controller.restart().resume();
		assertEquals("建国路88号", find(form.getWindow().getDecorView(), DistrickEditView.class).getEditTextContent());
		assertTrue(shows(form, "李四"));
		assertEquals("北京市", region(form).getProvinceName());
		// The corner image captured before the visit must still hold a bitmap after the restart.
		assertNotNull(((BitmapDrawable) corner.getDrawable()).getBitmap());
	}

	@Test
	public void regionLookupsFollowTheStoredTable() throws Exception {
		startApp();
		AddressDBManager db = AddressDBManager.getInstance();
		// The stored table holds three provinces. Full names work everywhere. Short names work in
		// getFirstCityInfoByProvinceName and getCityInfo, but give an empty list from
		// getArrCityInfo. An unknown district gives null.
		assertEquals(3, db.getArrProvinceInfo().size());
		List<String> cities = new ArrayList<String>();
		for (Object city : db.getArrCityInfo("广东省")) {
			cities.add(((CityInfo) city).name);
		}
		assertEquals(List.of("广州市", "深圳市"), cities);
		assertEquals("广州市", db.getFirstCityInfoByProvinceName("广东").name);
		assertEquals(2, db.getArrDestrictInfo("深圳市").size());
		assertEquals("深圳市", db.getCityInfo("深圳").name);
		assertEquals(0, db.getArrCityInfo("广东").size());
		assertEquals(null, db.getDistrictInfo("火星"));
	}
}
