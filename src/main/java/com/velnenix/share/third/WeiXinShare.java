/*
 * Sends a ShareInfo to WeChat as a web page link, either to a chat or to the timeline depending on
 * the share type. After the network and installed-app checks, it fills a media message with the
 * text fields and a thumbnail, then passes the request to the shared WeChat client. Any exception
 * inside the try is printed and swallowed.
 */
package com.velnenix.share.third;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.velnenix.share.ThirdShareManager;
import com.velnenix.share.info.ShareInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ImageTools;
import com.velnenix.support.NetworkManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WeiXinShare {
	/**
	 * 分享到微信
	 * 
	 * 分享类型 2 表示分享到微信对话框 其他表示分享到微信朋友圈
	 */
	public static void shareToWeixin(Activity activity,ShareInfo shareInfo) {
		// shareInfo is read before any check, so it must be non-null.
		Bitmap thumb = shareInfo.shareBitmap;
		String url = shareInfo.shareUrl;
		String title = shareInfo.shareTitle;
		String shareSmallMessage = shareInfo.shareMessage;
		if (!NetworkManager.getInstance().networkAvailable()) {
			Toast.makeText(activity, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!CommonTools.getInstance().isApplicationInstalled("com.tencent.mm")) {
			Toast.makeText(activity, "您尚未安装微信！", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;

			// 设置WXMediaMessage的多媒体数据
			WXMediaMessage msg = new WXMediaMessage(webpage);
			// Only one field is filled per call. An empty title becomes a space, and only if the
			// title is set does an empty message become a space. Example: title null and message
			// "hi" gives title " " and message "hi".
			if (title == null || "".equals(title)) {
				title = " ";
			} else if (shareSmallMessage == null || "".equals(shareSmallMessage)) {
				shareSmallMessage = " ";
			}

			if (shareInfo.getSharType() == 2) {
				msg.title = title;
				msg.description = shareSmallMessage;
			} else {
				// Outside the chat scene only the title is set, and it takes the message text.
				msg.title = shareSmallMessage;
			}

			Bitmap scaled = null;
			if (thumb != null) {
				// The thumbnail is scaled to 100x100 regardless of the source's aspect ratio
				// before it is encoded to bytes.
				scaled = Bitmap.createScaledBitmap(thumb, 100, 100, true);
				msg.thumbData = ImageTools.chageWeiXinBitmapToByteArray(scaled, false);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			if (shareInfo.getSharType() == 2) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			ThirdShareManager.getInstance().getWeiXinApi().sendReq(req);
			// The scaled bitmap is recycled only after sendReq, because its bytes are already in
			// thumbData. A 100x100 thumbnail comes back from scaling as the caller's own bitmap,
			// which stays.
			if (scaled != null && scaled != thumb) {
				scaled.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
