/*
 * Callback that receives a notification as an int type code.
 */
package com.velnenix.support;

public interface NotificationListener {
	public void onReceiveNotification(int type);
}
