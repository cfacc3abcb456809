/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage. The Weibo app is not installed here: nothing is sent to it.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
