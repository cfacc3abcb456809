/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the settings are kept, no device
 * reads them.
 */
package com.baidu.location;

public class LocationClientOption {
	public boolean openGps = false;
	public String coorType = null;
	public String addrType = null;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
