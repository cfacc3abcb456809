/*
 * Gives the app's tests a common base. The server starts once per class, and every test ends by
 * resetting the server and clearing the app's singleton fields by reflection. tap, type and shows
 * find views through withText, and click turns a found view into the click a finger would make.
 * waitFor and idle move the main looper's clock so that posted work and replies arrive.
 */
package com.velnenix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.addressdata.db.AddressDBManager;
import com.velnenix.first.FirstPage;
import com.velnenix.start.page.StartPage;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.ImageTools;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NotificationCenter;
import com.velnenix.widget.activity.PageTools;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server on 127.0.0.1, the app's singletons made afresh for
 * each test (they would otherwise keep the previous test's application), and waits in app time.
 */
public abstract class TestApp {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@After
	public void forgetSingletons() throws Exception {
		// Brings the stub server's down setting back to false, so a test that changed it leaves
		// the next test unaffected.
		StubServer.start().setDown(false);
		// The image loader is destroyed only if it was initialised, so the next test can
		// initialise it again.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		clear(CommonTools.class, "mInstance", null);
		clear(CommonTools.class, "mIsSystemInit", false);
		clear(ConfigTools.class, "mInstance", null);
		clear(PageTools.class, "mInstance", null);
		clear(NetworkManager.class, "mInstance", null);
		clear(NotificationCenter.class, "mInstance", null);
		clear(ImageTools.class, "mInstance", null);
		clear(AddressDBManager.class, "mInstance", null);
	}

	/**
	 * Only static fields can be cleared this way, since null is passed as the owning object.
	 */
	private static void clear(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper, with time for the network, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		// At most 400 rounds of 10 ms real sleep and 50 ms looper time: about 4 s of waiting and
		// 20 s of app time before the assertion fails.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue("waited in vain", condition.getAsBoolean());
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The activity the app asked for last, launched as Android would, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next() throws Exception {
		// Takes the intent off the started-activity queue, so each request is returned once; setup
		// runs create, start and resume.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** A later start of the app, run to its end: the regions loaded and FirstPage shown. */
	public static FirstPage startApp() throws Exception {
		// first_start is stored as false before StartPage is created, which makes this a later
		// start.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putBoolean("first_start", false).commit();
		Robolectric.buildActivity(StartPage.class).setup();
		// Peeks rather than takes the started intent, so next can still launch it.
		waitFor(() -> AddressDBManager.getInstance().isTableHasData()
				&& shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next();
	}

	/** Opens a page by its tag, as the app does, and returns it. */
	public static <T extends Activity> T open(String pageTag, Bundle data) throws Exception {
		PageTools.displayPage(pageTag, data);
		return next();
	}

	/**
	 * Registers the phone through RegisterPage's three steps, typing the code texted to it; the
	 * app is then logged in.
	 */
	public static void register(String phone, String password) throws Exception {
		Activity page = open("RegisterPage", null);
		type(page, "输入常用手机号", phone);
		tap(page, "获取验证码");
		// Each step waits for the next step's button text to appear, giving the request time to
		// return.
		waitFor(() -> shows(page, "提交"));
		type(page, "6位数字验证码", StubServer.start().sentCode(phone));
		tap(page, "提交");
		waitFor(() -> shows(page, "完成"));
		type(page, "输入密码", password);
		type(page, "重复密码", password);
		tap(page, "完成");
		waitFor(() -> page.isFinishing());
	}

	/**
	 * The visible view showing this text, or the field with this hint; a view that does not take
	 * clicks itself is answered by its nearest parent that does, or by its row in a list.
	 */
	public static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// A hint match comes first and returns the field itself; a text match may return a
			// parent instead.
			if (textView.getHint() != null && text.equals(textView.getHint().toString())) {
				return view;
			}
			if (text.equals(textView.getText().toString())) {
				View clickable = view;
				// Climbs to the nearest clickable parent but stops below an AdapterView, so a list
				// row is returned rather than the list; with nothing clickable, the climb ends at
				// the topmost view.
				while (!clickable.isClickable() && clickable.getParent() instanceof View
						&& !(clickable.getParent() instanceof AdapterView)) {
					clickable = (View) clickable.getParent();
				}
				return clickable;
			}
		}
		// Depth-first in child order, so the first match wins; invisible branches are skipped
		// entirely.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void tap(Activity page, String text) {
		// The text must be on screen, since the lookup result goes straight to click.
		click(withText(page.getWindow().getDecorView(), text));
	}

	/** A click as a finger makes it: on a list's row, the list's item click. */
	public static void click(View view) {
		// A non-clickable row of a list is clicked as an item with its position and id, which is
		// how the list's item listener is reached.
		if (!view.isClickable() && view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		// Runs 100 ms of looper time so that work posted by the click has happened when this
		// returns.
		idle(100);
	}

	/**
	 * Sets the text directly, with no focus or key events.
	 */
	public static void type(Activity page, String hint, String text) {
		((TextView) withText(page.getWindow().getDecorView(), hint)).setText(text);
	}

	public static boolean shows(Activity page, String text) {
		return withText(page.getWindow().getDecorView(), text) != null;
	}

	/** The visible text views of a screen, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Unlike AppStart's printout, empty texts are kept and hints are not shown.
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The first visible view of this class under the given one, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, Class<T> cls) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (cls.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
