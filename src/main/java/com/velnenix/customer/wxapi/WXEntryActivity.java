/*
 * Receives WeChat SDK callbacks. onCreate passes the launching intent to the WeChat API held by
 * ThirdShareManager, which calls back onResp on this activity. onResp turns the error code and
 * response type into a toast message, passes the code of a successful auth response to
 * getWeiXinTokenRequest, and then closes the activity.
 */
package com.velnenix.customer.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.velnenix.share.ThirdShareManager;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IWXAPI api = ThirdShareManager.getInstance().getWeiXinApi();
		// handleIntent dispatches the intent's request or response to onReq or onResp on this
		// handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// A successful auth leaves this null, so no toast is shown in that case.
		String result = null;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "ERR_AUTH_DENIED";
			break;
		case BaseResp.ErrCode.ERR_OK:
			int respType = resp.getType();
			if (respType == ConstantsAPI.COMMAND_SENDAUTH) {
				// The cast depends on the type check above, since a SendAuth.Resp is only expected
				// for COMMAND_SENDAUTH.
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
				getWeiXinTokenRequest(sendAuthResp.code.toString());
			} else if (respType == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
				result = "微信分享成功";
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "微信分享取消";
			break;
		default:
			result = "errcode_unknown";
			break;
		}
		if (result != null) {
			Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_SHORT)
					.show();
		}
		finish();
	}

	private void getWeiXinTokenRequest(String WeiXincode) {

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
