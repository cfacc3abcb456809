/*
 * Builds a GET request to the address endpoint for the address-list scene, and turns the JSON
 * response into a list of AddressInfo. Callers set a userId, which is also copied into the request
 * parameters, before sending. The listener given to the constructor is registered as this
 * request's listener.
 */
package com.velnenix.address.selectaddress.request;

import com.velnenix.address.selectaddress.info.AddressInfo;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import java.util.ArrayList;

public class MyAddressListRequest extends NetworkRequest {

	private String			userId				= null;
	private ArrayList<AddressInfo>	myAddressInfoArr	= null;

	public MyAddressListRequest(NetworkListener listener) {
		setUrl(NetworkConfig.NET_WORK_ADDRESS);
		setRequestType(NetworkConfig.HTTP_GET);

		setScene(NetworkConfig.SCENE_ADDRESS_LIST_API);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		// Empty text and the literal "[null]" are skipped, so the list stays null. A parse failure
		// is printed and also leaves the list unchanged.
		if (response != null && !response.equals("") && !response.equals("[null]")) {
			try {
				myAddressInfoArr = AddressInfo.createArrListFromJsonString(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		// Copies the value into the request parameters so it goes out as userId.
		updateParams("userId", userId);
	}

	/**
	 * Null until a non-empty response has parsed.
	 */
	public ArrayList<AddressInfo> getMyAddressInfoArr() {
		return myAddressInfoArr;
	}
}
