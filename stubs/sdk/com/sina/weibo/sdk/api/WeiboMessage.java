/*
 * Stand-in for the Weibo SDK's WeiboMessage. The Weibo app is not installed here: nothing is sent to it.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public TextObject mediaObject;
}
