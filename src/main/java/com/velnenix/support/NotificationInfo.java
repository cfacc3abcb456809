/*
 * Holds a notification's content and url, filled from JSON text by Gson.
 */
package com.velnenix.support;

import com.google.gson.Gson;

public class NotificationInfo {
	public String content = null;
	public String url = null;
	
	public static NotificationInfo createFromJsonString(String jsonText) {
		NotificationInfo notificationInfo = null;
		// Any parse failure yields an empty instance with null fields rather than an exception.
		try {
			Gson gson = new Gson();
			notificationInfo = gson.fromJson(jsonText, NotificationInfo.class);
		} catch (Exception ex) {
			ex.printStackTrace();
			notificationInfo = new NotificationInfo();
		}

		return notificationInfo;
	}

}
