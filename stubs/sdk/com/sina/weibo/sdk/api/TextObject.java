/*
 * Stand-in for the Weibo SDK's TextObject. The Weibo app is not installed here: nothing is sent to it.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
	public String title;
}
