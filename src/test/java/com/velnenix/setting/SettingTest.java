/*
 * Checks the settings page's feedback, about and logout flows using TestApp's page helpers,
 * registering a user where a flow needs one.
 */
package com.velnenix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velnenix.TestApp;
import com.velnenix.first.FirstPage;
import com.velnenix.support.ConfigTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends TestApp {

	@Test
	public void feedbackIsSentAndItsPageClosesOnSuccessOnly() throws Exception {
		startApp();
		register("13300000001", "pw");
		Activity settings = open("SettingPage", null);
		tap(settings, "意见反馈");
		Activity feedback = next();
		// An empty submission fails with a toast and leaves the page open. Only a non-empty
		// opinion closes the page, with the success toast.
		tap(feedback, "提交");
		waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());
		type(feedback, "请输入您的宝贵意见", "很好用");
		tap(feedback, "提交");
		waitFor(() -> feedback.isFinishing());
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheAppsVersionUntilConfirmed() throws Exception {
		startApp();
		Activity settings = open("SettingPage", null);
		tap(settings, "关于快递小哥");
		// The dialog text is compared whole, so any change to the version string or its spacing
		// fails this check.
		assertTrue(shows(settings, "版本号：    快递小哥1.0版本"));
		tap(settings, "确  定");
		assertFalse(shows(settings, "版本号：    快递小哥1.0版本"));
	}

	@Test
	public void logoutIsOfferedLoggedInOnlyAndShowsLoginOnMyTab() throws Exception {
		FirstPage first = startApp();
		Activity settings = open("SettingPage", null);
		// While logged out the page offers no 退出 entry.
		assertFalse(shows(settings, "退出"));
		settings.finish();
		register("13300000002", "pw");
		tap(first, "我的");
		// After registering, the My tab shows the user's number.
		assertTrue(shows(first, "13300000002"));
		Activity again = open("SettingPage", null);
		// Logging out clears ConfigTools' login state, closes the settings page and brings the
		// login label back on the My tab.
		tap(again, "退出");
		assertFalse(ConfigTools.getInstance().isUserLoginNow());
		assertTrue(again.isFinishing());
		assertTrue(shows(first, "登陆/注册"));
	}
}
