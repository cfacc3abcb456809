/*
 * Checks how NetworkRequest builds its parameter string, and how NetworkManager limits the number
 * of requests running at once. WuliuSiteRequest, built with a null argument, serves as the request
 * being sent.
 */
package com.velnenix.support;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.AsyncTask;

import com.velnenix.TestApp;
import com.velnenix.order.selectwuliu.request.WuliuSiteRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest extends TestApp {

	@Test
	public void paramsAreReplacedInPlaceOrAppended() {
		NetworkRequest request = new NetworkRequest();
		request.setScene(4);
		request.updateParams("a", "1");
		request.updateParams("b", "2");
		// Parameters are one string with scene first. Updating an existing key or the scene
		// rewrites that value where it stands instead of appending a duplicate, so scene 4 becomes
		// 5 in place and a=1 becomes a=9.
		assertEquals("&scene=4&a=1&b=2", request.getParams());
		request.updateParams("a", "9");
		request.updateParams("b", "8");
		request.setScene(5);
		assertEquals("&scene=5&a=9&b=8", request.getParams());
	}

	@Test
	public void fiveRunAtOnceStillAfterWaitingRequestsRun() throws Exception {
		CommonTools.createInstance(Robolectric.buildActivity(Activity.class).setup().get());
		// Seven requests sent together leave two still PENDING, so five run at once. The second
		// batch shows the waiting requests still run, and the limit holds again, once the first
		// batch has finished.
		List<NetworkRequest> first = send(7);
		assertEquals(2, waiting(first));
		waitFor(() -> finished(first));

		List<NetworkRequest> second = send(7);
		assertEquals(2, waiting(second));
		waitFor(() -> finished(second));
	}

	private static List<NetworkRequest> send(int count) {
		List<NetworkRequest> requests = new ArrayList<NetworkRequest>();
		for (int i = 0; i < count; i++) {
			requests.add(new WuliuSiteRequest(null));
			NetworkManager.getInstance().sendNetworkRequest(requests.get(i));
		}
		return requests;
	}

	private static int waiting(List<NetworkRequest> requests) {
		int count = 0;
		for (NetworkRequest request : requests) {
			// PENDING is AsyncTask's state before execution starts, so this counts the requests
			// the manager is still holding back.
			if (request.getStatus() == AsyncTask.Status.PENDING) {
				count++;
			}
		}
		return count;
	}

	private static boolean finished(List<NetworkRequest> requests) {
		for (NetworkRequest request : requests) {
			if (request.getStatus() != AsyncTask.Status.FINISHED) {
				return false;
			}
		}
		return true;
	}
}
