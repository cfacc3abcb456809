/*
 * Holds one row of an order list as eight nullable string fields, built either from a JSON array
 * via Gson or from an Android Parcel. createArrListFromJsonString turns the server's list JSON
 * into items, while writeToParcel and CREATOR carry one item between components and must write and
 * read the fields in the same order.
 */
package com.velnenix.order.myorder.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OrderListItemInfo implements Parcelable {
	// 运单编号
	public String expressId = null;
	// 公司logo
	public String expressLogo = null;
	// 公司名称
	public String expressName = null;
	// 订单编号
	public String orderId = null;
	// 下单时间
	public String orderTime = null;
	// 订单地址
	public String orderAddress = null;
	// 订单状态
	public String orderStatus = null;
	// 送货人电话号码
	public String senderPhone = null;

	// 根据json字符串得到订单list信息
	public static ArrayList<OrderListItemInfo> createArrListFromJsonString(
			String str) {
		// If Gson throws, the method returns an empty list instead, but Gson returns null for null
		// input without throwing, so callers may still get null.
		ArrayList<OrderListItemInfo> arrList = null;
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic element type so Gson builds
			// OrderListItemInfo objects; a raw ArrayList.class would give maps.
			Type type = new TypeToken<ArrayList<OrderListItemInfo>>() {
			}.getType();
			arrList = gson.fromJson(str, type);
		} catch (Exception e) {
			e.printStackTrace();
			arrList = new ArrayList<OrderListItemInfo>();
		}
		return arrList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order is the parcel format; createFromParcel reads in exactly this order, so
		// a new field must go at the same position in both.
		dest.writeString(expressId);
		dest.writeString(expressLogo);
		dest.writeString(expressName);
		dest.writeString(orderId);
		dest.writeString(orderTime);
		dest.writeString(orderAddress);
		dest.writeString(orderStatus);
		dest.writeString(senderPhone);
	}

	public static final Parcelable.Creator<OrderListItemInfo> CREATOR = new Creator<OrderListItemInfo>() {

		@Override
		public OrderListItemInfo createFromParcel(Parcel source) {
			OrderListItemInfo info = new OrderListItemInfo();
			info.expressId = source.readString();
			info.expressLogo = source.readString();
			info.expressName = source.readString();
			info.orderId = source.readString();
			info.orderTime = source.readString();
			info.orderAddress = source.readString();
			info.orderStatus = source.readString();
			info.senderPhone = source.readString();
			return info;
		}

		@Override
		public OrderListItemInfo[] newArray(int size) {
			return new OrderListItemInfo[size];
		}

	};
}
