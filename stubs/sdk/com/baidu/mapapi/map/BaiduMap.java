/*
 * Stand-in for the Baidu map SDK's BaiduMap: there is no map renderer here, so nothing is drawn
 * and what it is given is not kept.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}
}
