/*
 * Stand-in for the WeChat SDK's BaseReq. WeChat is not installed here: nothing is sent to it and no
 * response comes back.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
