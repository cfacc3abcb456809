/*
 * Stand-in for the QQ SDK's IUiListener. QQ is not installed here: nothing is shared.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
