/*
 * Holds one tracking state entry (date, time, description and a status flag) and converts it to
 * and from JSON with Gson. A parse error prints the stack trace and yields an empty entry or an
 * empty list instead of throwing.
 */
package com.velnenix.search.info;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class ExpressStateInfo {
	
	public String date = null;
	
	public String time = null;
	
	public String info = null;
	
	/**
	 * The cell view selects its marker only when this is exactly the text "true"; the adapter also
	 * sets it on the entry shown first.
	 */
	public String status = null;
	
	public String toJsonString() {
		Gson gson = new Gson();
		String value = gson.toJson(this);
		return value;
	}
	
	public static ExpressStateInfo createFromJsonString(String value) {
		ExpressStateInfo ret = null;
		try {
			Gson gson = new Gson();
			ret = gson.fromJson(value, ExpressStateInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			ret = new ExpressStateInfo();
		}
		return ret;
	}
	
	public static LinkedList<ExpressStateInfo> createListFromJsonString(String value) {
		LinkedList<ExpressStateInfo> ret = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<LinkedList<ExpressStateInfo>>(){}.getType(); 
			ret = gson.fromJson(value, type);
		} catch (Exception e) {
			e.printStackTrace();
			ret = new LinkedList<ExpressStateInfo>();
		}
		return ret;
	}

}
