/*
 * Sends a share request to the Sina Weibo, WeChat or QQ helper according to its share type. It
 * also holds one lazily built client for each of those SDKs. The helpers call back into this
 * singleton for their client, so each client is created on first use and reused afterwards.
 */
package com.velnenix.share;

import android.app.Activity;

import com.velnenix.share.info.ShareInfo;
import com.velnenix.share.third.MyQQShare;
import com.velnenix.share.third.SinaShare;
import com.velnenix.share.third.WeiXinShare;
import com.velnenix.support.CommonTools;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class ThirdShareManager {
	/**
	 * Built on the first getInstance call. The getter is synchronized, so two threads calling it
	 * at once cannot each create a manager.
	 */
	private static ThirdShareManager instance = null;

	public static synchronized ThirdShareManager getInstance() {
		if (instance == null)
			instance = new ThirdShareManager();
		return instance;
	}

	private ThirdShareManager() {

	}

	private Tencent mTenctne = null;
	private IWXAPI mWeixinpi = null;
	private IWeiboShareAPI mWeiboShareAPI = null;

	/**
	 * 获取Tencent
	 */
	public Tencent getTencent() {
		if (mTenctne != null)
			return mTenctne;
		mTenctne = Tencent.createInstance("YOUR_QQ_APP_ID", CommonTools.APP_CONTEXT);
		return mTenctne;
	}

	/**
	 * 获取微信Api
	 */
	public IWXAPI getWeiXinApi() {
		if (mWeixinpi != null) {
			return mWeixinpi;
		}
		// registerApp runs only when the client is first created, so later callers get the cached,
		// already registered client.
		mWeixinpi = WXAPIFactory.createWXAPI(CommonTools.APP_CONTEXT, "YOUR_WEIXIN_APP_ID", false);
		mWeixinpi.registerApp("YOUR_WEIXIN_APP_ID");
		return mWeixinpi;
	}

	/**
	 * 获取微博Api
	 */
	public IWeiboShareAPI getIWeiboShareAPI() {
		if (mWeiboShareAPI != null)
			return mWeiboShareAPI;
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(CommonTools.APP_CONTEXT, "YOUR_SINA_APP_KEY");
		return mWeiboShareAPI;
	}
	
	/**
	 * 分享自己的信息
	 */
	public void shareMyInfo(Activity activity,ShareInfo shareInfo){
		// 1 新浪微博, 2 微信对话, 3 微信朋友圈, 4 QQ
		switch(shareInfo.getSharType()){
		case 1:
			SinaShare.shareTOSina(activity, shareInfo);
			break;
		// Types 2 and 3 both go to WeiXinShare, which picks the chat or timeline scene from the
		// same type. Any other value, including the default 0, does nothing.
		case 2:
			WeiXinShare.shareToWeixin(activity, shareInfo);
			break;
		case 3:
			WeiXinShare.shareToWeixin(activity, shareInfo);
			break;
		case 4:
			MyQQShare.sharezToQQMessage(activity, shareInfo);
			break;
		default:
		}
	}
	
}
