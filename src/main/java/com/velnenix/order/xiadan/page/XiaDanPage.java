/*
 * Hosts an XiaDanPageView as the page content and hands it the parcelable "WuLiuInfo" extra when
 * the page is created. It forwards resume, pause and destroy to the view's display, hide and
 * destroy. A message carrying a non-null "SelectedAddressInfo" fills the view's form, and
 * broadcasts are ignored. The soft keyboard starts hidden, and the window resizes when it opens.
 */
package com.velnenix.order.xiadan.page;

import android.os.Bundle;
import android.view.WindowManager;

import com.velnenix.address.selectaddress.info.AddressInfo;
import com.velnenix.widget.activity.Page;

import java.util.HashMap;

public class XiaDanPage extends Page {

	private XiaDanPageView mPageView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPageView = new XiaDanPageView(this);
		mPageView.setWuLiuInfo(getIntent().getParcelableExtra("WuLiuInfo"));
		setContentView(mPageView);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mPageView.destroy();

	}

	@Override
	public void onResume() {
		mPageView.display();
		super.onResume();

	}

	@Override
	public void onPause() {
		mPageView.hide();

		super.onPause();

	}

	@Override
	public void onReceiveBroadcast(int id) {

	}

	@Override
	public void onReceiveMessage(HashMap<String, Object> params) {

		if (params != null && params.containsKey("SelectedAddressInfo")) {

			AddressInfo addressInfo = (AddressInfo) params
					.get("SelectedAddressInfo");
			if (addressInfo != null) {
				mPageView.setAddressInfo(addressInfo);
			}
		}
	}

}
