/*
 * Checks the menu bar on its own. A click selects its item and reports the index to the listener
 * only when the selection changes, and an out-of-range index clears the selection without
 * reporting. CommonTools must be given an activity first, because the bar is built with its
 * APP_CONTEXT.
 */
package com.velnenix.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velnenix.TestApp;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MySelectedImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuBarTest extends TestApp {

	@Test
	public void aTapSelectsItsItemAndTellsItsIndexOnce() {
		CommonTools.createInstance(Robolectric.buildActivity(Activity.class).setup().get());
		MenuBar menu = new MenuBar(CommonTools.APP_CONTEXT);
		List<Integer> told = new ArrayList<Integer>();
		menu.setListener(told::add);
		menu.setCurrentMenuItem(0);

		menu.getChildAt(2).performClick();
		// A second click on the item that is already selected reports nothing, so told holds 2
		// then 0, not 2, 2, 0.
		menu.getChildAt(2).performClick();
		menu.getChildAt(0).performClick();
		assertEquals(List.of(2, 0), told);
		assertTrue(selected(menu, 0));
		assertFalse(selected(menu, 2));

		menu.setCurrentMenuItem(5);
		assertFalse(selected(menu, 0));
		assertEquals(List.of(2, 0), told);
	}

	private static boolean selected(MenuBar menu, int index) {
		return find(menu.getChildAt(index), MySelectedImageView.class).getSelected();
	}
}
