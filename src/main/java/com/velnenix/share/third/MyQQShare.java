/*
 * Shares a ShareInfo to QQ. After checking the activity, network, installed QQ app and request, it
 * copies the set text fields into a Bundle and passes it to the shared Tencent client, then
 * reports the outcome with a toast.
 */
package com.velnenix.share.third;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.velnenix.share.ThirdShareManager;
import com.velnenix.share.info.ShareInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.support.NetworkManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class MyQQShare {
	/**
	 * QQ分享
	 */
	public static void sharezToQQMessage(final Activity activity,ShareInfo shareInfo) {
		
		// The checks run in this order. A null activity returns silently, while a missing network
		// or QQ app shows a toast before shareInfo is checked for null.
		if(activity==null){
			return;
		}
		
		if (!NetworkManager.getInstance().networkAvailable()) {
			Toast.makeText(activity, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!CommonTools.getInstance().isApplicationInstalled("com.tencent.mobileqq")) {
			Toast.makeText(activity, "您尚未安装QQ！", Toast.LENGTH_SHORT).show();
			return;
		}

		if(shareInfo==null){
			return;
		}
		
		String shareTitle = shareInfo.shareTitle;
		String shareUrl = shareInfo.shareUrl;
		String shareMessage = shareInfo.shareMessage;
		String shareImageUrl = shareInfo.shareImageUrl;
		
		// Only fields that are set go into the bundle. A null title, link, text or image URL is
		// left out rather than stored.
		Bundle params = new Bundle();
		if(shareTitle!=null){
			params.putString("title", shareTitle);
		}

		if(shareUrl!=null){
			params.putString("targetUrl", shareUrl);
		}
		
		if(shareMessage!=null){
			params.putString("summary", shareMessage);
		}
		
		if(shareImageUrl!=null){
			params.putString("imageUrl", shareImageUrl);
		}
		params.putString("appName", "超级九块九");
		params.putInt("req_type", 1);
		params.putInt("cflag", 0);
		
		// The anonymous listener captures the activity, so each of the three outcomes shows its
		// own toast on it.
		ThirdShareManager.getInstance().getTencent().shareToQQ(activity, params, new IUiListener() {
			@Override
			public void onError(UiError error) {
				Toast.makeText(activity, "分享失败！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Object response) {
				Toast.makeText(activity, "分享成功！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(activity, "分享取消！", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
