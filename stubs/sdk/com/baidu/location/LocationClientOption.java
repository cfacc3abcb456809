/*
 * Stand-in for the Baidu location SDK's LocationClientOption: there is no device here to read
 * the settings, so none is kept.
 */
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}
}
