/*
 * Adapts the QQ SDK callback interface to a single method that also carries a request type, so one
 * listener can tell which request finished.
 */
package com.velnenix.share.third;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQUIListener implements IUiListener {

	private QQCallBacklistener mListener = null;
	// 请求类型
	private int mRequestType = 0;

	public QQUIListener(int requestType, QQCallBacklistener listener) {
		this.mRequestType = requestType;
		this.mListener = listener;
	}

	@Override
	public void onCancel() {
		// mListener is used without a null check, so it must be set before any callback arrives. A
		// cancel sends a null response together with the stored type.
		mListener.qqRequestCallBack(null, mRequestType);
	}

	@Override
	public void onComplete(Object response) {
		mListener.qqRequestCallBack(response, mRequestType);
	}

	/**
	 * The stored request type is not used here, and the UiError takes the response slot.
	 */
	@Override
	public void onError(UiError error) {
		// 5 表示请求出错
		mListener.qqRequestCallBack(error, 5);
	}

	public void setQQCallBacklistener(QQCallBacklistener listener) {
		this.mListener = listener;
	}

	public interface QQCallBacklistener {
		public void qqRequestCallBack(Object response, int requestType);
	}
}
