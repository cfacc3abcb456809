/*
 * Parses a JSON object into name, mobile and address with Gson. On a parse exception it prints the
 * trace and returns null, so callers must check the result.
 */
package com.velnenix.address.selectaddress.info;

import com.google.gson.Gson;

/**
 * 信息类：用户默认地址信息
 */
public class UserDefaultAddress {

	
	public String address = null;
	
	
	public String mobile = null;
	
	
	public String name = null;
	
	
	public static UserDefaultAddress createFromJsonString(String jsonString){
		UserDefaultAddress info = null;
		try {
			Gson gson = new Gson();
			info = gson.fromJson(jsonString,UserDefaultAddress.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}
