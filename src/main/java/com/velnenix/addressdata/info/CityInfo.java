/*
 * Gson-mapped city record holding its name, id and list of DistrictInfo.
 */
package com.velnenix.addressdata.info;

import java.util.ArrayList;

public class CityInfo {
	public String					name				= null;
	public String					id					= null;
	public ArrayList<DistrictInfo>	contries			= null;
}
