/*
 * Builds the GET request for one address operation and reads its reply. The listener is fixed in
 * the constructor. The setters fill the query, and each one URL-encodes its value and skips null.
 * parseResponse turns the reply into the status object that getAddAddressStatusInfo returns.
 */
package com.velnenix.address.addressopt.request;

import com.velnenix.address.addressopt.info.AddAddressStatusInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

/**
 * Adds (opType "1"), deletes ("2") or edits ("3") one of the user's addresses. Text values are
 * passed URL-encoded as UTF-8; the reply's status is read through getAddAddressStatusInfo.
 */
public class AddressOptRequest extends NetworkRequest {

	/**
	 * Stays null until a non-empty reply parses; a null, empty or unparsable reply leaves whatever
	 * it held before.
	 */
	private AddAddressStatusInfo mAddAddressStatusInfo = null;

	public AddressOptRequest(NetworkListener listener) {
		// URL, method, scene and listener are fixed here, so only the query parameters differ
		// between requests.
		setUrl(NetworkConfig.NET_WORK_ADDRESS);
		setRequestType(NetworkConfig.HTTP_GET);
		setScene(NetworkConfig.SCENE_ADDRESS_OPT_API);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		// Parsing exceptions are printed and swallowed, so a bad reply shows up only as a null or
		// unchanged status.
		if (response != null && !response.equals("")) {
			try {
				mAddAddressStatusInfo = AddAddressStatusInfo.createFromJsonString(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public AddAddressStatusInfo getAddAddressStatusInfo() {
		return mAddAddressStatusInfo;
	}

	/**
	 * A null value is not sent; any other is sent encoded.
	 */
	private void setEncodedParam(String key, String value) {
		if (value != null) {
			updateParams(key, CommonTools.getInstance().urlEncode2UTF_8(value));
		}
	}

	public void setName(String name) {
		setEncodedParam("name", name);
	}

	public void setAddress(String address) {
		setEncodedParam("address", address);
	}

	public void setMobile(String mobile) {
		setEncodedParam("mobile", mobile);
	}

	public void setProv(String prov) {
		setEncodedParam("prov", prov);
	}

	public void setCity(String city) {
		setEncodedParam("city", city);
	}

	public void setCounty(String county) {
		setEncodedParam("county", county);
	}

	public void setUserId(String userId) {
		setEncodedParam("userId", userId);
	}

	public void setAddressId(String addressId) {
		setEncodedParam("addressId", addressId);
	}

	public void setOpType(String opType) {
		setEncodedParam("opType", opType);
	}

	public void setIsDefault(String isDefault) {
		setEncodedParam("isDefault", isDefault);
	}
}
