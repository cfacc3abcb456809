/*
 * Stand-in for the WeChat SDK's BaseResp. WeChat is not installed here: nothing is sent to it and no
 * response comes back.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	/** The command this answers, one of ConstantsAPI's. */
	public abstract int getType();
}
