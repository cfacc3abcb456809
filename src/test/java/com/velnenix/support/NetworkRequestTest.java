package com.velnenix.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenix.TestApp;
import com.velnenix.start.request.CheckAddressUpdatRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest extends TestApp {

	@Test
	public void paramsAreReplacedInPlaceOrAppended() {
		NetworkRequest request = new NetworkRequest();
		request.setScene(4);
		request.updateParams("a", "1");
		request.updateParams("b", "2");
		assertEquals("&scene=4&a=1&b=2", request.getParams());
		request.updateParams("a", "9");
		request.updateParams("b", "8");
		request.setScene(5);
		assertEquals("&scene=5&a=9&b=8", request.getParams());
	}

	@Test
	public void aRequestGoesToTheServerAndItsReplyIsParsed() throws Exception {
		CheckAddressUpdatRequest request = new CheckAddressUpdatRequest(null);
		assertTrue(request.getUrl().startsWith("http://127.0.0.1:"));
		assertEquals("&scene=22&Version=1", request.getParams());
		NetworkManager.createInstance(org.robolectric.RuntimeEnvironment.getApplication()).sendNetworkRequest(request);
		waitFor(() -> request.addresssDataVersion != null);
		assertEquals(1, request.addresssDataVersion.Version);
	}
}
