/*
 * Stand-in for the Baidu location SDK's BDLocation: one located fix with its address parts.
 */
package com.baidu.location;

public class BDLocation {
	private double mLatitude = 0;
	private double mLongitude = 0;
	private float mRadius = 0;
	private String mProvince = null;
	private String mCity = null;
	private String mDistrict = null;
	private String mStreet = null;
	private String mStreetNumber = null;

	public BDLocation(double latitude, double longitude, String province, String city, String district,
			String street, String streetNumber) {
		mLatitude = latitude;
		mLongitude = longitude;
		mProvince = province;
		mCity = city;
		mDistrict = district;
		mStreet = street;
		mStreetNumber = streetNumber;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/**
	 * Always 0 in this stub, since no constructor sets it, whereas the real SDK reports the fix's
	 * accuracy radius.
	 */
	public float getRadius() {
		return mRadius;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getStreet() {
		return mStreet;
	}

	public String getStreetNumber() {
		return mStreetNumber;
	}

	/**
	 * The whole address, as the SDK writes it: province, city, district, street and number, those
	 * the fix has.
	 */
	public String getAddrStr() {
		StringBuilder address = new StringBuilder();
		for (String part : new String[] {mProvince, mCity, mDistrict, mStreet, mStreetNumber}) {
			if (part != null) {
				address.append(part);
			}
		}
		return address.toString();
	}
}
