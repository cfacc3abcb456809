/*
 * Holds one item with four string fields. The item can be passed through a Bundle as a Parcelable,
 * parsed from a JSON array with Gson, and grouped into rows of two for the grid list.
 */
package com.velnenix.order.selectwuliu.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WuLiuItemInfo implements Parcelable{
	public String id = null;
	public String name = null;
	public String imageURL = null;
	public String hImageUrl = null;
	
	/**
	 * Reads the fields in the same order writeToParcel writes them; changing one order without the
	 * other would shift the values into the wrong fields.
	 */
	public static final Parcelable.Creator<WuLiuItemInfo> CREATOR
		= new Creator<WuLiuItemInfo>() {
		@Override
		public WuLiuItemInfo createFromParcel(Parcel source) {
			WuLiuItemInfo info = new WuLiuItemInfo();
			info.id = source.readString();
			info.name = source.readString();
			info.imageURL = source.readString();
			info.hImageUrl = source.readString();
			return info;
		}
		@Override
		public WuLiuItemInfo[] newArray(int size) {
			return new WuLiuItemInfo[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(imageURL);
		dest.writeString(hImageUrl);
	}
	
	/**
	 * Any parse exception gives an empty list. Callers still check for null.
	 */
	public static ArrayList<WuLiuItemInfo> createArrListFromJsonString(String jsonString){
		ArrayList<WuLiuItemInfo> arr;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<WuLiuItemInfo>>(){}.getType();
			arr = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
			arr = new ArrayList<WuLiuItemInfo>();
		}
		return arr;
	}
	
	/**
	 * Compares id, name and imageURL only, not hImageUrl. Returns false whenever any of those
	 * three is null on this object.
	 */
	@Override
	public boolean equals(Object o) {
		WuLiuItemInfo info = (WuLiuItemInfo)o;
		if(info == null){
			return false;
		}
		if(id == null || name == null || imageURL == null ){
			return false;
		}
		boolean flag = true;
		flag = flag && id.equals(info.id);
		flag = flag && name.equals(info.name);
		flag = flag && imageURL.equals(info.imageURL);
		return flag;
	}
	
	/**
	 * Removes items from the list it is given, so arr is empty afterwards. Example: 5 items give
	 * num = 2, so two pairs are made, and the fifth item forms a last row on its own, 3 rows in
	 * all.
	 */
	public static ArrayList<ArrayList<WuLiuItemInfo>> createListItemInfoArr(ArrayList<WuLiuItemInfo> arr){
		ArrayList<ArrayList<WuLiuItemInfo>> arrInfo = new ArrayList<ArrayList<WuLiuItemInfo>>();
		int num = arr.size() / 2 ;
		for(int i=0;i<num;i++){
			ArrayList<WuLiuItemInfo> temp = new ArrayList<WuLiuItemInfo>();
			temp.add(arr.remove(0));
			temp.add(arr.remove(0));
			arrInfo.add(temp);
		}
		if(arr.size() != 0){
			ArrayList<WuLiuItemInfo> temp = new ArrayList<WuLiuItemInfo>();
			temp.add(arr.remove(0));
			arrInfo.add(temp);
		}
		return arrInfo;
	}
	
}
