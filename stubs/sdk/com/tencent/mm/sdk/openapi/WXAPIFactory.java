/*
 * Stand-in for the WeChat SDK's WXAPIFactory. WeChat is not installed here: nothing is sent to it and no
 * response comes back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * An API with no WeChat behind it: registering and sending fail, and no intent carries a
	 * response to hand on.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// Ignores checkSignature; in the WeChat SDK it makes the API verify WeChat's app
		// signature.
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}
