/*
 * Stand-in for the WeChat SDK's WXMediaMessage. WeChat is not installed here: nothing is sent to it and no
 * response comes back.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public WXWebpageObject mediaObject;

	public WXMediaMessage(WXWebpageObject object) {
		mediaObject = object;
	}
}
