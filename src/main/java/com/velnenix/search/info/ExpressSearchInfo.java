/*
 * Holds one tracking result (carrier id, tracking number, carrier name, logo and its list of state
 * entries) and converts it, or a list of it, to and from JSON with Gson, which maps the public
 * fields by name. The parse methods do not throw on a parse error: they print the stack trace and
 * return an empty object or an empty list.
 */
package com.velnenix.search.info;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class ExpressSearchInfo {

	public String expressId = null;
	
	public String expressNo = null;
	
	public String expressName = null;
	
	public String expressLogo = null;
	
	public LinkedList<ExpressStateInfo> expressStatus = null;
	
	public String toJsonString() {
		Gson gson = new Gson();
		String value = gson.toJson(this);
		return value;
	}
	
	/**
	 * A null list gives null rather than the JSON text "null".
	 */
	public static String toJsonString(LinkedList<ExpressSearchInfo> infos) {
		if (infos == null) {
			return null;
		}
		Gson gson = new Gson();
		String value = gson.toJson(infos);
		return value;
	}
	
	public static ExpressSearchInfo createFromJsonString(String value) {
		ExpressSearchInfo ret = null;
		try {
			Gson gson = new Gson();
			ret = gson.fromJson(value, ExpressSearchInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			ret = new ExpressSearchInfo();
		}
		return ret;
	}
	
	public static LinkedList<ExpressSearchInfo> createListFromJsonString(String value) {
		LinkedList<ExpressSearchInfo> ret = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<LinkedList<ExpressSearchInfo>>(){}.getType(); 
			ret = gson.fromJson(value, type);
		} catch (Exception e) {
			e.printStackTrace();
			ret = new LinkedList<ExpressSearchInfo>();
		}
		return ret;
	}

}
