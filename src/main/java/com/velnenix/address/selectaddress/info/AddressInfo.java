/*
 * Holds one shipping address as eight strings. Instances are filled either by Gson from a JSON
 * array, or from a Parcel when passed between components. writeToParcel and createFromParcel
 * handle the fields in the same fixed order, so the two must stay in step.
 */
package com.velnenix.address.selectaddress.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 信息类：收货地址
 *
 */
public class AddressInfo implements Parcelable{

	public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
		
		@Override
		public AddressInfo createFromParcel(Parcel source) {
			
			// Reads in the exact order writeToParcel writes: id, address, mobile, name, isDefault,
			// prov, city, county. A new field must go at the same position in both methods.
			AddressInfo info = new AddressInfo();
			info.addressId = source.readString();
			info.address = source.readString();
			info.mobile = source.readString();
			info.name = source.readString();
			info.isDefault = source.readString();
			
			info.prov = source.readString();
			info.city = source.readString();
			info.county = source.readString();
			
			return info;
		}
		@Override
		public AddressInfo[] newArray(int size) {
			return new AddressInfo[size];
		}
	};
	
	/**
	 * 地址ID
	 */
	public String addressId = null;

	/**
	 * 地址
	 */
	public String address = null;

	/**
	 * 手机
	 */
	public String mobile = null;

	/**
	 * 姓名
	 */
	public String name = null;

	/**
	 * 是否为默认
	 */
	public String isDefault = null;
	/**
	 * 省
	 */
	public String prov = null;
	
	/**
	 * 市
	 */
	public String city = null;
	/**
	 * 县
	 */
	public String county = null;
	
	
	/**
	 * 从JSON字符串创建对象
	 * @param jsonString
	 * @return 
	 */
	public static ArrayList<AddressInfo> createArrListFromJsonString(String jsonString){
		// Any exception while parsing gives an empty list instead of an error. Input that Gson
		// maps to null, such as a null string, still returns null.
		ArrayList<AddressInfo> arrInfo = null;
		try {
			Gson gson = new Gson();
			arrInfo = gson.fromJson(jsonString, new TypeToken<ArrayList<AddressInfo>>(){}.getType()); 
		} catch (Exception e) {
			e.printStackTrace();
			arrInfo = new ArrayList<AddressInfo>();
		}
		return arrInfo;
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special contents to report.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(addressId);
		dest.writeString(address);
		dest.writeString(mobile);
		dest.writeString(name);
		dest.writeString(isDefault);
		dest.writeString(prov);
		dest.writeString(city);
		dest.writeString(county);
	}
}
