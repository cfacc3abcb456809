/*
 * Holds a name, mobile and address read from JSON by Gson. If parsing throws, createFromJsonString
 * returns a new instance with all three fields null.
 */
package com.velnenix.order.xiadan.info;

import com.google.gson.Gson;

public class DefalutAddressInfo {

	public String address = null;
	public String mobile = null;
	public String name = null;

	public DefalutAddressInfo() {
		super();
	}

	public static DefalutAddressInfo createFromJsonString(String jsonString) {
		try {
			Gson gson = new Gson();
			DefalutAddressInfo info = gson.fromJson(jsonString,
					DefalutAddressInfo.class);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new DefalutAddressInfo();
	}

}
