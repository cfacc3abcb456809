/*
 * Stand-in for the Weibo SDK's BaseRequest. The Weibo app is not installed here: nothing is sent to it.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;
}
