/*
 * Stand-in for the Baidu map SDK's BaiduMap: it keeps the location layer's settings and data and
 * the map's status (zoom and centre) as they are given; nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	private MyLocationConfiguration mLocationConfiguration = null;
	private MyLocationData mLocationData = null;
	private boolean mLocationEnabled = false;
	private float mZoom = 0;
	private LatLng mTarget = null;

	public void animateMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			mZoom = update.zoom;
		}
		if (update.target != null) {
			mTarget = update.target;
		}
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		mLocationConfiguration = configuration;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		mLocationData = data;
	}
}
