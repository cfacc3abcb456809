/*
 * Covers the account flows against the stub server. These are two-step registration with a code,
 * password login, code-based password reset, profile edits that must show at once, and client-side
 * field checks. Each test registers its own phone number so accounts never collide. Login state is
 * read and forced through ConfigTools, and text and variation find a field by its hint.
 */
package com.velnenix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.velnenix.TestApp;
import com.velnenix.my.customer.MyInfoChangePasswordView;
import com.velnenix.my.customer.MyInfoModifySexView;
import com.velnenix.my.customer.MyInfoPage;
import com.velnenix.my.customer.MyInfoView;
import com.velnenix.register.RegisterPage;
import com.velnenix.register.StepOneView;
import com.velnenix.register.StepTwoView;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.widget.activity.PageTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestApp {

	@Test
	public void registeringShowsOneStepAtATimeAndEndsLoggedIn() throws Exception {
		startApp();
		RegisterPage page = open("RegisterPage", null);
		assertTrue(find(page.getWindow().getDecorView(), StepOneView.class) != null);
		type(page, "输入常用手机号", "13900000001");
		tap(page, "获取验证码");
		// The submit button exists only in step two, so waiting for it marks the switch. Step one
		// must then be detached, and the code field must be left empty rather than prefilled.
		waitFor(() -> shows(page, "提交"));
		assertNull(find(page.getWindow().getDecorView(), StepOneView.class));
		assertTrue(find(page.getWindow().getDecorView(), StepTwoView.class) != null);
		assertEquals("", text(page, "6位数字验证码"));
		PageTools.getInstance().removePage(page);

		// The menu page is opened before registering, so its showing the phone proves it updates
		// on login without being reopened.
		Activity menu = open(PageTools.MY_PAGE, null);
		register("13900000002", "pw2");
		assertTrue(ConfigTools.getInstance().isUserLoginNow());
		assertEquals("13900000002", ConfigTools.getInstance().getUserPhone());
		assertTrue(shows(menu, "13900000002"));
	}

	/** The text in the field with this hint. */
	private static String text(Activity page, String hint) {
		return ((TextView) withText(page.getWindow().getDecorView(), hint)).getText().toString();
	}

	/** What the field with this hint tells the keyboard it holds: a password, or plain text. */
	private static int variation(Activity page, String hint) {
		// Masking with TYPE_MASK_VARIATION drops the class and flag bits, so a password field
		// compares equal to TYPE_TEXT_VARIATION_PASSWORD alone.
		return ((TextView) withText(page.getWindow().getDecorView(), hint)).getInputType() & InputType.TYPE_MASK_VARIATION;
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
		startApp();
		register("13900000003", "right");
		// Setting the user id to -1 is what leaves isUserLoginNow false while the account still
		// exists on the server, so the login page can be tried with it.
		ConfigTools.getInstance().setUserId("-1");
		LoginPage login = open("LoginPage", null);
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, variation(login, "请输入密码"));
		type(login, "手机号/用户名", "13900000003");
		type(login, "请输入密码", "wrong");
		tap(login, "登录");
		// Login answers asynchronously, so both outcomes are awaited. A refused login must leave
		// the user logged out.
		waitFor(() -> "登录失败，请检查用户名和密码~".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ConfigTools.getInstance().isUserLoginNow());
		type(login, "请输入密码", "right");
		tap(login, "登录");
		waitFor(() -> login.isFinishing());
		assertTrue(ConfigTools.getInstance().isUserLoginNow());
	}

	@Test
	public void aForgottenPasswordIsReplacedAndThenLogsIn() throws Exception {
		startApp();
		register("13900000004", "old");
		// A second account lets the reset be redirected. After the code step the test retypes the
		// phone field, which it finds by its current text, the first number. From then on the
		// resent code, the new password and the final login all belong to the second number.
		register("13900000008", "old");
		ConfigTools.getInstance().setUserId("-1");
		Activity page = open("ForgetPasswordPage", null);
		type(page, "输入常用手机号", "13900000004");
		tap(page, "获取验证码");
		waitFor(() -> shows(page, "提交"));
		assertNull(find(page.getWindow().getDecorView(), com.velnenix.forget2.StepOneView.class));
		assertEquals("", text(page, "6位数字验证码"));
		type(page, "13900000004", "13900000008");
		// The resend link is tapped only after 61 seconds of idle time. Counting toasts beforehand
		// tells the new success toast apart from an earlier one with the same text.
		idle(61000);
		int toasts = ShadowToast.shownToastCount();
		tap(page, "点击重新获取");
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(page, "6位数字验证码"));
		// The code is read from what the stub server recorded for the second number, which proves
		// the resend went to the retyped phone.
		type(page, "6位数字验证码", StubServer.start().sentCode("13900000008"));
		tap(page, "提交");
		waitFor(() -> shows(page, "完成"));
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, variation(page, "输入密码"));
		type(page, "输入密码", "new");
		type(page, "重复密码", "new");
		tap(page, "完成");
		waitFor(() -> page.isFinishing());
		assertTrue(ConfigTools.getInstance().isUserLoginNow());
		assertEquals("13900000008", ConfigTools.getInstance().getUserPhone());
	}

	@Test
	public void eachProfileChangeShowsOnTheProfileAtOnce() throws Exception {
		startApp();
		register("13900000005", "pw");
		MyInfoPage info = open("MyCustomerInfoPage", null);
		assertTrue(shows(info, "13900000005"));

		tap(info, "姓名");
		Activity name = next();
		find(name.getWindow().getDecorView(), EditText.class).setText("张三");
		tap(name, "保存");
		waitFor(() -> name.isFinishing());
		assertTrue(shows(info, "张三"));

		assertTrue(texts(info.getWindow().getDecorView()).contains("男"));
		tap(info, "性别");
		MyInfoView view = find(info.getWindow().getDecorView(), MyInfoView.class);
		// The sex picker must be added after the change-password view, so it sits later in the
		// child order and draws above it.
		assertTrue(view.indexOfChild(find(view, MyInfoModifySexView.class)) > view.indexOfChild(find(view, MyInfoChangePasswordView.class)));
		tap(info, "女");
		// The stored value changes before the screen does. So after it turns 2, the test idles 500
		// ms for the label to swap.
		waitFor(() -> "2".equals(ConfigTools.getInstance().getUserSex()));
		idle(500);
		assertFalse(texts(info.getWindow().getDecorView()).contains("男"));
		assertTrue(texts(info.getWindow().getDecorView()).contains("女"));

		tap(info, "地区");
		Activity region = next();
		find(region.getWindow().getDecorView(), EditText.class).setText("北京市朝阳区");
		tap(region, "保存");
		waitFor(() -> region.isFinishing());
		assertTrue(shows(info, "北京市朝阳区"));

		tap(info, "修改密码");
		Activity password = next();
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, variation(password, "输入已有密码"));
		type(password, "输入已有密码", "bad");
		type(password, "输入新密码", "pw9");
		type(password, "再次填写确认", "pw9");
		tap(password, "完成");
		// A wrong old password keeps the page open; only the retry with the registered password
		// finishes it.
		waitFor(() -> "旧密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		type(password, "输入已有密码", "pw");
		tap(password, "完成");
		waitFor(() -> password.isFinishing());
	}

	@Test
	public void aWrongCodeStopsTheSecondStep() throws Exception {
		startApp();
		RegisterPage page = open("RegisterPage", null);
		type(page, "输入常用手机号", "13900000006");
		tap(page, "获取验证码");
		waitFor(() -> shows(page, "提交"));
		// Types whichever of two six-digit codes differs from the code ConfigTools holds, so the
		// entry is wrong whatever code was issued.
		type(page, "6位数字验证码", "000000".equals(ConfigTools.getInstance().validateCode) ? "111111" : "000000");
		tap(page, "提交");
		waitFor(() -> "发送验证码失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shows(page, "提交"));
	}

	@Test
	public void emptyOrBadFieldsShowTheirMessage() throws Exception {
		startApp();
		LoginPage login = open("LoginPage", null);
		// Checks run phone first, then password. An empty form reports the phone, and a valid
		// phone with no password reports the password.
		tap(login, "登录");
		assertEquals("请输入正确的手机号~", ShadowToast.getTextOfLatestToast());
		type(login, "手机号/用户名", "13900000007");
		tap(login, "登录");
		assertEquals("请输入密码~", ShadowToast.getTextOfLatestToast());
		RegisterPage page = open("RegisterPage", null);
		type(page, "输入常用手机号", "1390000");
		tap(page, "获取验证码");
		assertEquals("请输入正确的手机号~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneNumbersFollowTheMobileRule() throws Exception {
		startApp();
		CommonTools tools = CommonTools.getInstance();
		// Eleven digits starting 13, 18 or 14 pass. A second digit of 2, ten or twelve digits, a
		// letter, and null all fail.
		assertTrue(tools.isPhoneNumber("13912345678"));
		assertTrue(tools.isPhoneNumber("18612345678"));
		assertTrue(tools.isPhoneNumber("14512345678"));
		assertFalse(tools.isPhoneNumber("12912345678"));
		assertFalse(tools.isPhoneNumber("1391234567"));
		assertFalse(tools.isPhoneNumber("139123456789"));
		assertFalse(tools.isPhoneNumber("1391234567a"));
		assertFalse(tools.isPhoneNumber(null));
	}
}
