/*
 * Checks PageTools' registry of open pages, keyed by the "pageTag" intent extra and each page's
 * pageId. The back and removePage calls close pages from opposite ends. Messages reach pages by
 * tag and id, while a broadcast reaches every page. RecordingPage logs what each page receives, so
 * both delivery and order can be compared.
 */
package com.velnenix.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnenix.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageToolsTest extends TestApp {

	public static class RecordingPage extends Page {
		/**
		 * Broadcast types are recorded as Integers and messages as their "k" value, so one list
		 * shows both kinds in arrival order.
		 */
		public List<Object> received = new ArrayList<Object>();

		@Override
		public void onReceiveBroadcast(int type) {
			received.add(type);
		}

		@Override
		public void onReceiveMessage(HashMap<String, Object> keyValue) {
			received.add(keyValue.get("k"));
		}
	}

	private RecordingPage open(String tag) {
		Intent intent = new Intent().putExtra("pageTag", tag);
		return Robolectric.buildActivity(RecordingPage.class, intent).setup().get();
	}

	@Test
	public void backFinishesTheNewestPageAndRemoveByTagTheOldest() {
		RecordingPage a1 = open("A");
		RecordingPage b = open("B");
		// Two pages share tag A. Back finishes the newest page of all, while removePage("A")
		// finishes the oldest A and leaves B open. The removed page can no longer be found by its
		// tag and id.
		RecordingPage a2 = open("A");

		PageTools.getInstance().back();
		assertTrue(a2.isFinishing());
		assertFalse(b.isFinishing());

		PageTools.getInstance().removePage("A");
		assertTrue(a1.isFinishing());
		assertFalse(b.isFinishing());
		assertNull(PageTools.getInstance().getPage("A", a1.pageId));
		assertEquals(b, PageTools.getInstance().getPage("B", b.pageId));
	}

	@Test
	public void messagesGoByTagAndIdBroadcastsToAll() {
		RecordingPage a1 = open("A");
		RecordingPage a2 = open("A");
		RecordingPage b = open("B");
		HashMap<String, Object> message = new HashMap<String, Object>();
		message.put("k", "all");
		// An id of 0 reaches every page with the tag, while a2's own id reaches only a2. The map
		// is changed between the sends, yet a1 still records "all", which shows delivery happens
		// within the send call.
		PageTools.getInstance().sendMessage("A", 0, message);
		message.put("k", "one");
		PageTools.getInstance().sendMessage("A", a2.pageId, message);
		PageTools.getInstance().sendBroadcast(PageTools.BROADCAST_MSG_USER_INFO_CHANGED);

		// The broadcast arrives as 1 on every page, after the messages that came before it.
		assertEquals(List.of("all", 1), a1.received);
		assertEquals(List.of("all", "one", 1), a2.received);
		assertEquals(List.of(1), b.received);
	}
}
