/*
 * Broadcast receiver for push service intents. Only a received custom message is acted on: its
 * text is logged and passed to NotificationCenter, which decides whether to show a notification
 * for it. All other actions are ignored.
 */
package com.velnenix.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

public class NotificationReceiver extends BroadcastReceiver {
    public NotificationReceiver() {
    }
	
    @Override  
    public void onReceive(Context context, Intent intent) {  
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {         
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        	String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        	String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        	MyLog.print(null, "receiveMessage: " + message);
        	// Relies on NotificationCenter.createInstance having run earlier, since getInstance
        	// here returns the stored instance without creating one.
        	NotificationCenter.getInstance().onReceiveMessage(message);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
        } else {
            
        }
    }
}
