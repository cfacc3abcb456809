/*
 * Root of the parsed address JSON: the list of all provinces.
 */
package com.velnenix.addressdata.info;

import java.util.ArrayList;

public class DBAddressInfo {
	public ArrayList<ProvinceInfo>	data				= null;
}
