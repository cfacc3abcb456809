/*
 * Builds a GET request to the shared network address for the express company list scene and
 * reports to the given listener. When the reply arrives, parseResponse keeps the raw text and a
 * list parsed from it, and getArrInfo and getJsonStr return them afterwards. setType stores the
 * type and also sends it as the "type" parameter.
 */
package com.velnenix.order.selectwuliu.request;

import com.velnenix.order.selectwuliu.info.WuLiuItemInfo;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import java.util.ArrayList;

public class WuliuSiteRequest extends NetworkRequest{
	
	private int type = 0;
	
	private ArrayList<WuLiuItemInfo> arrInfo = null;
	
	private String jsonStr = null;

	public WuliuSiteRequest(NetworkListener listener) {
		super();
        setUrl(NetworkConfig.NET_WORK_ADDRESS);
        setRequestType(NetworkConfig.HTTP_GET);
        setScene(NetworkConfig.SCENE_EXPRESS_COMPANY_LIST_API);
		setListener(listener);
	}
	
	@Override
	public void parseResponse(String response) {
		// A null or empty reply leaves both results untouched. A parse failure still keeps jsonStr
		// but leaves arrInfo as it was.
		if (response == null || response.equals("")) {
			return;
		}

		try {
			jsonStr = response;
			this.arrInfo = WuLiuItemInfo.createArrListFromJsonString(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<WuLiuItemInfo> getArrInfo() {
		return arrInfo;
	}
	
	public String getJsonStr() {
		return jsonStr;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
		updateParams("type", "" + type);
		
	}
}
