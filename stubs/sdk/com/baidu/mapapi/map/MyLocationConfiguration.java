/*
 * Stand-in for the Baidu map SDK's MyLocationConfiguration: how the location layer would show the
 * user's place; no renderer here reads it.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
