/*
 * Drives the address list and address form through the inherited UI helpers: a registered user
 * adds, edits and deletes one address, the form reports each missing or bad field in a fixed
 * order, and a logged-out user who taps add is sent to the login page. addAddress is also used by
 * the order tests, so its hints and its wait for the form to finish are shared.
 */
package com.velnenix.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.velnenix.TestApp;
import com.velnenix.login.LoginPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest extends TestApp {

	/**
	 * Fills the name, a fixed valid phone and the given street, then saves. It returns only once
	 * the form is finishing, so callers can check the list right away. The list must belong to a
	 * logged-in user, because when logged out the add button opens the login page instead of the
	 * form.
	 */
	public static Activity addAddress(Activity list, String name, String street) throws Exception {
		tap(list, "新增");
		Activity form = next();
		type(form, "请输入姓名", name);
		type(form, "请输入电话号码", "13912345678");
		type(form, "请输入街道信息", street);
		tap(form, "保存");
		waitFor(() -> form.isFinishing());
		return form;
	}

	@Test
	public void anAddressIsAddedEditedAndDeleted() throws Exception {
		startApp();
		register("13700000001", "pw");
		Activity list = open("AddressListPage", null);
		waitFor(() -> shows(list, "您当前没有地址信息!"));

		addAddress(list, "李四", "建国路88号");
		// The row shows a region prefix that the test never types, followed by the street, so the
		// edit changes only the street part.
		waitFor(() -> shows(list, "北京市北京朝阳区建国路88号"));

		tap(list, "编辑");
		Activity form = next();
		type(form, "请输入街道信息", "建国路99号");
		tap(form, "修改");
		waitFor(() -> shows(list, "北京市北京朝阳区建国路99号"));
		// The old street must be gone, which shows the edit replaced the row rather than adding a
		// second one.
		assertFalse(shows(list, "北京市北京朝阳区建国路88号"));

		tap(list, "删除");
		waitFor(() -> shows(list, "您当前没有地址信息!"));
	}

	@Test
	public void theFormChecksEachFieldInTurn() throws Exception {
		startApp();
		register("13700000002", "pw");
		Bundle add = new Bundle();
		add.putInt("AddressOptionType", 1);
		Activity form = open("AddressOptPage", add);
		// Each save stops at the first failing check, in the order name, name length, phone,
		// street. So each step fixes one field and expects the next message.
		tap(form, "保存");
		assertEquals("请填写您的姓名~~~", ShadowToast.getTextOfLatestToast());
		// Nine characters is one past the eight-character limit that the message states.
		type(form, "请输入姓名", "一二三四五六七八九");
		tap(form, "保存");
		assertEquals("姓名最多不能超过8个字符~~~", ShadowToast.getTextOfLatestToast());
		type(form, "请输入姓名", "王五");
		type(form, "请输入电话号码", "1234");
		tap(form, "保存");
		assertEquals("请正确填写您的电话~~~", ShadowToast.getTextOfLatestToast());
		type(form, "请输入电话号码", "13912345678");
		tap(form, "保存");
		assertEquals("请填写您的街道~~~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutAddingOpensTheLoginPage() throws Exception {
		startApp();
		Activity list = open("AddressListPage", null);
		tap(list, "新增");
		assertTrue(next() instanceof LoginPage);
	}
}
