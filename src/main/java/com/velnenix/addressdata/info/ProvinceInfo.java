/*
 * Province record in the address tree, holding its list of cities.
 */
package com.velnenix.addressdata.info;

import java.util.ArrayList;

public class ProvinceInfo {
	public String					name				= null;
	public String					id					= null;
	public ArrayList<CityInfo>		cities				= null;
}
