/*
 * Builds a Weibo post from a ShareInfo and sends it through the shared Weibo client. It first
 * merges the message and link into one text of at most 139 characters. It then checks the client
 * app, network, registration and API support, and stops at the first failure. Newer clients get a
 * multi-message that can include an image, while older ones get text only.
 */
package com.velnenix.share.third;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.velnenix.share.ThirdShareManager;
import com.velnenix.share.info.ShareInfo;
import com.velnenix.support.NetworkManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

public class SinaShare {
	/**
	 * 新浪微博分享
	 */
	public static void shareTOSina(Activity activity,ShareInfo shareInfo) {
		if(shareInfo==null){
			return;
		}

		// Merge rule: when both are set the text is the message, a space, then the link. When only
		// one is set the text is that one, and when neither is set it stays null.
		String sinaShareMessage = null;
		String url = shareInfo.shareUrl;
		String shareMessage = shareInfo.shareMessage;
		String title = shareInfo.shareTitle;

		// 合并分享信息

		if (url != null) {
			if (shareMessage != null) {
				sinaShareMessage = shareMessage + " " + url;
			} else {
				sinaShareMessage = url;
			}
		}

		if (url == null && shareMessage != null) {
			sinaShareMessage = shareMessage;
		}

		// 截断
		if (sinaShareMessage != null && sinaShareMessage.length() > 139) {
			// Example: a 130-character message and a 20-character link merge to 151 characters,
			// which is over the limit, so only the link is posted. With a 150-character link, a
			// message shorter than 139 would be posted instead. If both are too long the text
			// becomes empty.
			if (url != null && url.length() < 139) {
				// 合并分享信息过长 但是url不过长的话 就只分享其中的url
				sinaShareMessage = url;
			} else {
				// 如果url也过长的话 就分享shareMessage
				if (shareMessage != null && shareMessage.length() < 139) {
					sinaShareMessage = shareMessage;
				} else {
					// 都过长的话 不分享文字
					sinaShareMessage = "";
				}

			}
		}

		IWeiboShareAPI mWeiboShareAPI = ThirdShareManager.getInstance().getIWeiboShareAPI();
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			Toast.makeText(activity, "您未安装微博客户端，无法分享~", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkManager.getInstance().networkAvailable()) {
			Toast.makeText(activity, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			return;
		}

		// A failed registration ends the share with no toast.
		if (!mWeiboShareAPI.registerApp()) {
			return;
		}

		if (!mWeiboShareAPI.isWeiboAppSupportAPI()) {
			Toast.makeText(activity, "当前微博版本不支持SDK分享", Toast.LENGTH_SHORT).show();
			return;
		}

		// 文字对象
		TextObject textObject = new TextObject();
		textObject.text = sinaShareMessage;

		// 设置标题
		if (title != null) {
			textObject.title = title;
		}

		// 图片对象
		ImageObject imageObject = null;
		Bitmap thumb = shareInfo.shareBitmap;
		if (thumb != null) {
			imageObject = new ImageObject();
			imageObject.setImageObject(thumb);
		}

		// This branch runs when the client reports an API level of at least 10351, and it is the
		// only one that attaches the bitmap. The older branch sends only the text and title.
		if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
			// 支持多分享
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			// 设置文字
			weiboMessage.textObject = textObject;
			if (imageObject != null) {
				// 设置图片
				weiboMessage.imageObject = imageObject;
			}
			SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
			// The current time in milliseconds serves as the transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.multiMessage = weiboMessage;
			// 发送请求消息到微博，唤起微博分享界面
			mWeiboShareAPI.sendRequest(activity, req);
			return;
		} else {
			// 初始化微博的分享消息
			WeiboMessage weiboMessage = new WeiboMessage();
			// 设置文本
			weiboMessage.mediaObject = textObject;
			SendMessageToWeiboRequest req = new SendMessageToWeiboRequest();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = weiboMessage;
			// 发送请求消息到微博，唤起微博分享界面
			mWeiboShareAPI.sendRequest(activity, req);
			return;
		}

	}
}
