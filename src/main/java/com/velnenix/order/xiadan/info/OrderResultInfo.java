/*
 * Holds an order status and info text read from JSON by Gson. A parse exception yields an empty
 * instance instead, so its fields are null.
 */
package com.velnenix.order.xiadan.info;

import com.google.gson.Gson;

public class OrderResultInfo {
	public String orderStatus = null;
	public String orderInfo = null;

	public OrderResultInfo() {
		super();
	}

	public static OrderResultInfo createFromJsonString(String jsonString) {
		try {
			Gson gson = new Gson();
			OrderResultInfo info = gson.fromJson(jsonString,
					OrderResultInfo.class);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new OrderResultInfo();
	}
}
