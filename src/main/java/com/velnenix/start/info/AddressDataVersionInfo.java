/*
 * Carries an address-data version with status and info fields, defaulting to -1, -1 and null.
 */
package com.velnenix.start.info;

public class AddressDataVersionInfo {
	public int Version = -1; // 地址库的版本号
	public int status = -1;
	public String info = null;
}
