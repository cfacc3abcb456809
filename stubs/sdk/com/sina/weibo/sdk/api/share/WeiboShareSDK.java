/*
 * Stand-in for the Weibo SDK's WeiboShareSDK. The Weibo app is not installed here: nothing is sent to it.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {

	/** An API with no Weibo app behind it: not installed, no API level, nothing sent. */
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		// Ignores appKey, which the Weibo SDK's API keeps for registering with Weibo.
		return new IWeiboShareAPI() {
			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}

			@Override
			public boolean isWeiboAppSupportAPI() {
				return false;
			}

			@Override
			public int getWeiboAppSupportAPI() {
				return -1;
			}

			@Override
			public boolean registerApp() {
				return false;
			}

			@Override
			public boolean sendRequest(Activity activity, BaseRequest request) {
				return false;
			}
		};
	}
}
