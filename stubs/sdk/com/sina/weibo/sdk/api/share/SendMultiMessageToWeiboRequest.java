/*
 * Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest. The Weibo app is not installed here: nothing is sent to it.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
	public WeiboMultiMessage multiMessage;
}
