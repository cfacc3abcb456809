/*
 * Drives the whole app in one Robolectric test by looping over app time. Each round advances the
 * main looper, launches the next activity the app asked for, drops finished ones and asks look
 * whether a new screen has settled. Quiet time without a new screen or launch decides when act
 * makes the next gesture and when the run ends. launch and act set mLookAgain so that their result
 * is reported even if it resembles the last screen.
 */
package com.velnenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start, as the host runs it: `mvn -B test -Dtest=AppStart`. The stub server runs on
 * 127.0.0.1, the launcher activity of the manifest starts, and every activity the app starts is
 * launched in turn. Each new screen (a new set of views, or what a launch or a gesture brings) is
 * printed with its texts and saved as
 * target/screens/N-Activity.png; the run ends when no new screen comes for a few seconds of app
 * time. A person's gestures, given as -Dstart.input=a,b,..., are made one by one whenever the
 * screen has settled: swipe (right to left), tap (the middle of the screen), tap@X/Y (that point
 * of the screen, in pixels), tap:TEXT (the view showing TEXT), type:HINT=TEXT (into the field with that hint), back, and restart (a later start
 * of the app, its data kept). A TEXT of sms:PHONE types the code the stub server last texted to
 * PHONE, as its owner would read it in the SMS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/**
	 * Example: ten rounds of STEP_MS make 2500 ms, which is QUIET_MS / 2, the quiet needed before
	 * the next gesture; 5000 ms with no gestures left ends the run.
	 */
	private static final long STEP_MS = 250;
	private static final long QUIET_MS = 5000;

	/**
	 * Kept in launch order; the last one not finishing is the screen that look and act work on.
	 */
	private final LinkedList<ActivityController<? extends Activity>> mActivities = new LinkedList<ActivityController<? extends Activity>>();
	private int mScreenCount = 0;
	/**
	 * Hash of the previous round's picture; a screen counts as settled when two rounds in a row
	 * give the same value.
	 */
	private long mLastPicture = 0;
	/** The views of the screen shown last; a new screen is a new set of views, or what a launch or gesture shows. */
	private String mLastViews = null;
	private boolean mLookAgain = true;
	private String mLastToast = null;

	@Test
	public void start() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		LinkedList<String> input = new LinkedList<String>();
		for (String gesture : System.getProperty("start.input", "").split(",")) {
			if (!gesture.trim().isEmpty()) {
				input.add(gesture.trim());
			}
		}
		launch(launcher);
		long quiet = 0;
		while (true) {
			// The real sleep lets threads outside the main looper run, since idleFor moves only
			// the looper's own clock.
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			quiet += STEP_MS;
			// Only one started intent is taken per round; further ones are launched in later
			// rounds.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				launch(next);
				quiet = 0;
			}
			dropFinished();
			if (mActivities.isEmpty()) {
				// With no activity left, only a pending restart brings the app back; any other
				// next gesture, or none, ends the run.
				if (!"restart".equals(input.peekFirst())) {
					System.out.println("== the app has no screen left");
					break;
				}
				act(input.removeFirst(), launcher);
				quiet = 0;
				continue;
			}
			if (look()) {
				quiet = 0;
			}
			// Gestures are tried before the end check, so the quiet limit cannot end the run while
			// input remains.
			if (quiet >= QUIET_MS / 2 && !input.isEmpty()) {
				act(input.removeFirst(), launcher);
				quiet = 0;
			} else if (quiet >= QUIET_MS) {
				break;
			}
		}
	}

	private void launch(Intent intent) throws Exception {
		// An intent without a component gives a null name, and Class.forName then throws just as
		// for an unknown class, so both cases are reported and skipped.
		String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
		Class<?> cls;
		try {
			cls = Class.forName(name);
		} catch (Exception e) {
			System.out.println("== the app asks for " + name + ", which this build does not hold");
			return;
		}
		System.out.println("== start " + cls.getSimpleName());
		@SuppressWarnings("unchecked")
		ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
		mActivities.add(controller);
		mLookAgain = true;
		controller.setup();
	}

	private void dropFinished() {
		// Iterates over a copy because finished controllers are removed from mActivities inside
		// the loop.
		for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(mActivities)) {
			if (controller.get().isFinishing()) {
				mActivities.remove(controller);
				controller.pause().stop().destroy();
			}
		}
	}

	/**
	 * Null only when every activity is finishing; look and act run right after dropFinished has
	 * left at least one, so they always get an activity.
	 */
	private Activity top() {
		for (int i = mActivities.size() - 1; i >= 0; i--) {
			if (!mActivities.get(i).get().isFinishing()) {
				return mActivities.get(i).get();
			}
		}
		return null;
	}

	/**
	 * Prints and saves the top screen when its picture has settled and differs from the last one
	 * shown; prints each new toast.
	 */
	private boolean look() throws Exception {
		String toast = ShadowToast.getTextOfLatestToast();
		// Each distinct toast text is printed once; the same text shown twice in a row prints only
		// once.
		if (toast != null && ShadowToast.getLatestToast() != null && !toast.equals(mLastToast)) {
			mLastToast = toast;
			System.out.println("   toast: " + toast);
		}
		Activity activity = top();
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			return false;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The activity's hash is mixed in, so the same pixels under another activity count as a
		// different picture.
		long picture = Arrays.hashCode(pixels) * 31L + activity.hashCode();
		boolean settled = picture == mLastPicture;
		mLastPicture = picture;
		StringBuilder views = new StringBuilder(activity.getClass().getName());
		describe(root, views);
		// Reported only when settled and either a launch or gesture came since the last report or
		// the view tree changed; a text change alone on an unchanged tree is not reported.
		if (!settled || (!mLookAgain && views.toString().equals(mLastViews))) {
			return false;
		}
		mLastViews = views.toString();
		mLookAgain = false;
		mScreenCount++;
		String name = activity.getClass().getSimpleName();
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, mScreenCount + "-" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("== screen " + mScreenCount + ": " + name + " (" + file.getPath() + ")");
		for (String text : texts) {
			System.out.println("   " + text);
		}
		return true;
	}

	private static void describe(View view, StringBuilder views) {
		// Class names with visibility codes in tree order, such as " TextView0" for a visible text
		// view; texts are left out, so only structure or visibility changes count.
		views.append(' ').append(view.getClass().getSimpleName()).append(view.getVisibility());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), views);
			}
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			String text = textView.getText().toString();
			// An empty field shows its hint in brackets, so empty inputs still appear in the
			// printout.
			if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
				text = "[" + textView.getHint() + "]";
			}
			if (!text.trim().isEmpty()) {
				texts.add(text.replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	private void act(String gesture, Intent launcher) throws Exception {
		System.out.println("== user: " + gesture);
		mLookAgain = true;
		if (gesture.equals("restart")) {
			for (ActivityController<? extends Activity> controller : mActivities) {
				controller.get().finish();
			}
			dropFinished();
			launch(launcher);
			return;
		}
		Activity activity = top();
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth();
		int h = root.getHeight();
		if (gesture.equals("swipe")) {
			long down = SystemClock.uptimeMillis();
			// The swipe starts at 90% of the width on the middle row and moves 7% left every 10 ms
			// over ten moves, reaching 20%. It lifts at 110 ms.
			root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * 0.9f, h / 2f, 0));
			for (int i = 1; i <= 10; i++) {
				root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - 0.07f * i), h / 2f, 0));
			}
			root.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, w * 0.2f, h / 2f, 0));
		} else if (gesture.equals("tap") || gesture.startsWith("tap@")) {
			// Plain tap uses the centre, so a 720-pixel-wide screen gives x 360; tap@100/200
			// splits into 100 and 200.
			String[] at = gesture.equals("tap") ? new String[] {"" + w / 2, "" + h / 2} : gesture.substring(4).split("/");
			float x = Float.parseFloat(at[0]);
			float y = Float.parseFloat(at[1]);
			long down = SystemClock.uptimeMillis();
			root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
			root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
		} else if (gesture.startsWith("tap:")) {
			View view = TestApp.withText(root, gesture.substring(4));
			if (view != null) {
				TestApp.click(view);
			}
		} else if (gesture.startsWith("type:")) {
			// Splits at the first "=" only, so the typed text may itself contain "=".
			String[] hintText = gesture.substring(5).split("=", 2);
			View view = TestApp.withText(root, hintText[0]);
			// The view found is cast to EditText, so the hint must belong to an input field.
			if (view != null) {
				((EditText) view).setText(hintText[1].startsWith("sms:") ? StubServer.start().sentCode(hintText[1].substring(4)) : hintText[1]);
			}
		} else if (gesture.equals("back")) {
			// back calls onBackPressed directly; an unknown gesture does nothing beyond the
			// printout and setting mLookAgain.
			activity.onBackPressed();
		}
	}
}
