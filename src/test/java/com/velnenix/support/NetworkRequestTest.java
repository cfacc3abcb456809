package com.velnenix.support;

import static org.junit.Assert.assertEquals;

import com.velnenix.TestApp;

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
}
