/*
 * Leaf of the address tree: one district's name and id.
 */
package com.velnenix.addressdata.info;

public class DistrictInfo {
	public String					name				= null;
	public String					id					= null;
}
