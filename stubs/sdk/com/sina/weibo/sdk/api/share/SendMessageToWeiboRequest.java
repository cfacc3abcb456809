/*
 * Stand-in for the Weibo SDK's SendMessageToWeiboRequest. The Weibo app is not installed here: nothing is sent to it.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
	public WeiboMessage message;
}
