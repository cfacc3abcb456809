/*
 * Downloads the gzip address list from NetworkConfig.NET_WORK_ADDRESS and uses Gson to turn the
 * JSON text into a DBAddressInfo tree of provinces, cities and districts. After the listener is
 * called, the caller reads the result through getmDBAddressInfo.
 */
package com.velnenix.addressdata.request;

import com.google.gson.Gson;
import com.velnenix.addressdata.info.DBAddressInfo;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

/**
 * 获取地址列表网络请求
 */
public class AddressDataRequest extends NetworkRequest {
	private DBAddressInfo	mDBAddressInfo	= null;

	/**
	 * 获取地址列表网络请求
	 * 
	 * @param listener 网络请求监听器
	 */
	public AddressDataRequest(NetworkListener listener) {
		setUrl(NetworkConfig.NET_WORK_ADDRESS);
		setRequestType(NetworkConfig.DOWNLOAD_GZIP_TEXT_FILE);
		setScene(21);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		// A null, empty or unparsable response leaves mDBAddressInfo unchanged, which is null
		// unless it was set earlier.
		if (response != null && !response.equals("")) {
			try {
				Gson gson = new Gson();
				mDBAddressInfo = gson.fromJson(response, DBAddressInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public DBAddressInfo getmDBAddressInfo() {
		return mDBAddressInfo;
	}

	public void setmDBAddressInfo(DBAddressInfo mDBAddressInfo) {
		this.mDBAddressInfo = mDBAddressInfo;
	}

}
