/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI. The Weibo app is not installed here: nothing is sent to it.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	boolean registerApp();

	boolean sendRequest(Activity activity, BaseRequest request);
}
