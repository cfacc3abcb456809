/*
 * Reads typed values from a JSONObject, returning a default (0, false, empty string or null) when
 * the key is absent or holds JSON null instead of throwing.
 */
package com.velnenix.support;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonOperations {
	public static int getInt(JSONObject jsonObject, String key) throws JSONException {
		// Both checks are needed because has() is also true for a key mapped to JSON null, which
		// the typed getter would reject; a present value that can't be read as the wanted type
		// still throws JSONException.
		if (jsonObject.has(key) && false == jsonObject.isNull(key)) {
			return jsonObject.getInt(key);
		}

		return 0;
	}
	
	public static boolean getBoolean(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject.has(key) && false == jsonObject.isNull(key)) {
			return jsonObject.getBoolean(key);
		}

		return false;
	}
	
	public static long getLong(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject.has(key) && false == jsonObject.isNull(key)) {
			return jsonObject.getLong(key);
		}

		return 0;
	}
	
	public static String getString(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject.has(key) && false == jsonObject.isNull(key)) {
			return jsonObject.getString(key);
		}

		return "";
	}
	
	public static JSONObject getJSONObject(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject.has(key) && false == jsonObject.isNull(key)) {
			return jsonObject.getJSONObject(key);
		}

		return null;
	}
}
