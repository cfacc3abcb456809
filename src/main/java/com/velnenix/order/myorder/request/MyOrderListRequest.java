/*
 * Builds a GET request for one page of a user's orders and parses its reply. Each setter stores
 * its value and also passes it as a string to updateParams, so only values set through setters are
 * added to the parameters. parseResponse fills pageCount, curPage and the order list from the JSON
 * reply.
 */
package com.velnenix.order.myorder.request;

import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyOrderListRequest extends NetworkRequest {

	private String userId = null;
	private int orderStatus = 0;
	
	private int pageNum = 0;
	
	private String type = null;
	// 后台给的页数
	private String pageCount = null;
	// 当前查第几页
	private String curPage = null;

	// 订单信息list
	private ArrayList<OrderListItemInfo> mArrInfo = null;

	public MyOrderListRequest(NetworkListener listener) {
		setUrl(NetworkConfig.NET_WORK_ADDRESS);
		setRequestType(NetworkConfig.HTTP_GET);
		setScene(NetworkConfig.SCENE_ORDER_LIST_API);
		setListener(listener);
	}

	@Override
	public void parseResponse(String str) {
		// A null or empty reply leaves pageCount, curPage and mArrInfo unchanged (null on a fresh
		// request), and a reply JSONObject cannot parse is logged and leaves them unchanged too.
		if (str != null && (!str.equals(""))) {
			try {
				JSONObject jobj = new JSONObject(str);
				pageCount = JsonOperations.getString(jobj, "pageCount");
				curPage = JsonOperations.getString(jobj, "curPage");
				// orderList is read as a string, then parsed again by Gson into items, which
				// becomes an empty list if Gson fails.
				String value = JsonOperations.getString(jobj, "orderList");
				mArrInfo = OrderListItemInfo.createArrListFromJsonString(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		this.updateParams("userId", userId);
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
		// Integer values are sent as decimal strings, so orderStatus 4 becomes "4".
		this.updateParams("orderStatus", orderStatus + "");
	}

	public String getPageCount() {
		return pageCount;
	}

	public String getCurPage() {
		return curPage;
	}

	public ArrayList<OrderListItemInfo> getmArrInfo() {
		return mArrInfo;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
		this.updateParams("pageNum", pageNum + "");
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
		this.updateParams("type", type);
	}
}
