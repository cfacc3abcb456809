/*
 * A page that hosts AddressListPageView. It forwards resume, pause and destroy to the view. It
 * makes the view fetch the address list again when a message says an item was deleted or asks for
 * the list.
 */
package com.velnenix.address.selectaddress.page;

import android.os.Bundle;

import com.velnenix.address.selectaddress.info.AddressInfo;
import com.velnenix.widget.activity.Page;

import java.util.HashMap;

/**
 * 界面容器类：我的收货地址
 * 
 */
public class AddressListPage extends Page {

	private AddressListPageView mPageView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPageView = new AddressListPageView(this);
		setContentView(mPageView);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The view's destroy removes its children and unregisters it from NetworkManager, so late
		// responses no longer reach it.
		mPageView.destroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		
		mPageView.display();
	}
	@Override
	public void onPause() {
		super.onPause();
		
		mPageView.hide();
	}
	

	@Override
	public void onReceiveBroadcast(int type) {
		
	}

	@Override
	public void onReceiveMessage(HashMap<String, Object> params) {
		if (params != null) {
			//删除地址条目后，重新请求数据更新页面
			if (params.containsKey("DeleteAddressItem")) {
				AddressInfo isDeleteInfo = (AddressInfo)params.get("DeleteAddressItem");
				if (isDeleteInfo != null) {
					mPageView.UpdateListInfo();
				}
			}
			//收到请求地址列表的消息，重新请求数据更新页面
			else if (params.containsKey("RequestAddressList")) {
				// The value must be a non-null Boolean. A null value fails when unboxed.
				boolean isTrue = (Boolean)params.get("RequestAddressList");
				if (isTrue) {
					mPageView.UpdateListInfo();
				}
			}
		}
	}
}
