package com.velnenix.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velnenix.customer.R;

import java.util.Set;

/**
 * Registers the JPush alias and turns matching push messages into status-bar notifications.
 */
public class NotificationCenter implements TagAliasCallback {
    private static NotificationCenter mInstance = null;
    private NotificationManager mNotificationManager = null;
    
    private Context mContext = null;
    /**
     * Holds the last alias confirmed by gotResult, not the bare phone number.
     */
    private String mLastRegisterPhone = null;
    	
    public static final String NOTIFICAION_MESSAGE_TAG = "MessageTag"; 
    private int messageIndex = 0;
	
	public static NotificationCenter createInstance(Context appContext) {
		if (mInstance == null) {
			mInstance = new NotificationCenter(appContext);
		}
		return mInstance;
	}
	
	/**
	 * Returns null until createInstance has run.
	 */
	public static NotificationCenter getInstance() {
		return mInstance;
	}	
	
	public NotificationCenter(Context appContext) {
		mContext = appContext;
	    mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void destroy() {
		mContext = null;
	}
	    
    public void registerUserId(String phone) {
    	if (phone != null) {
    		// The alias is the prefix plus the phone number. An unchanged alias is not sent again.
    		String userId = "ELB_CUSTOMER_" + phone;
    		
    		if (mLastRegisterPhone != null && mLastRegisterPhone.equals(userId)) 
    			return;
   	    	
    		MyLog.print(null, "register userId = " + userId);
    		JPushInterface.setAlias(mContext, userId, this); 
    	}
    }
    
	public void onReceiveMessage(String message) {
		createNotificaction(message);
	}
	
	private void createNotificaction(String message) {
		if (message != null) {
			// Only messages with this order marker produce a notification. Others are ignored.
			if (message.contains("您的发件订单为:")) {
				Intent intent = new Intent();
				intent.setAction("com.velnenix.openConsumerOrderDetailNotification");
				// The order id is the text between the first ':' and the first '已' after it, e.g.
				// "您的发件订单为:12345已…" gives "12345"; with no '已' after it, the rest of the text.
				int start = message.indexOf(":") + 1;
				int end = message.indexOf("已", start);
				intent.putExtra("orderId", message.substring(start, end == -1 ? message.length() : end));
				
				// Each notification has its own request code, the id it is shown with below, so each
				// keeps its own PendingIntent and opens its own order.
				final PendingIntent contentIntent = PendingIntent.getActivity(mContext, messageIndex + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification.Builder(mContext).setSmallIcon(R.drawable.customer_logo_img)
						.setTicker(message).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
						.setContentTitle(mContext.getString(R.string.app_name)).setContentText(message).setContentIntent(contentIntent).build();
				// Each message gets a new id, so notifications stack instead of replacing each
				// other.
				messageIndex++;
				this.mNotificationManager.notify(NOTIFICAION_MESSAGE_TAG, messageIndex, notification);									
			}
		} 
	}
	
	public void removeCommentNotificaction() {
		// Cancels ids messageIndex down to 1 and leaves the counter at 0, so numbering restarts at
		// 1.
		while (this.messageIndex > 0) {
			mNotificationManager.cancel(NOTIFICAION_MESSAGE_TAG, this.messageIndex--);
		}	
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		MyLog.print(null, "responseCode=" + responseCode + " alias=" + alias);
		// Stored only when the alias was set (code 0), so a failed one is sent again next time.
		if (responseCode == 0) {
			mLastRegisterPhone = alias;
		}
	}
}
