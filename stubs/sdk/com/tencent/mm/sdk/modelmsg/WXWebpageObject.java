/*
 * Stand-in for the WeChat SDK's WXWebpageObject. WeChat is not installed here: nothing is sent to it and no
 * response comes back.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
