/*
 * Builds the GET request for a tracking lookup and parses its reply. Each setter stores its value
 * and also writes it into the request parameters through updateParams, so the sent parameters
 * follow the last setter calls. The constructor fixes the URL, the method, the listener and the
 * scene. Once a reply is parsed, searchInfo holds the result.
 */
package com.velnenix.search.request;

import com.velnenix.search.info.ExpressSearchInfo;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

public class SearchExpressRequest extends NetworkRequest {
	
	private int scene = 0;
    private String expressNo = null;
    private String expressId = null;
    private String appType = null;
    
    public ExpressSearchInfo searchInfo = null;
    
    public SearchExpressRequest(NetworkListener listener) {
    	setUrl(NetworkConfig.NET_WORK_ADDRESS);
    	setRequestType(NetworkConfig.HTTP_GET);
    	setListener(listener);
    	setScene(NetworkConfig.SCENE_EXPRESS_SEARCH_API);
	}
    
	@Override
	public void parseResponse(String value) {
		// An empty or null reply leaves searchInfo null, and the caller treats that as an invalid
		// number.
		if (value != null && !value.equals("")) {
			try {
				searchInfo = ExpressSearchInfo.createFromJsonString(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getScene() {
		return scene;
	}

	@Override
	public void setScene(int scene) {
		this.scene = scene;
		updateParams("scene", "" + scene);
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
		// String concatenation sends a null number as the text "null".
		updateParams("expressNo", "" + expressNo);
	}

	public String getExpressId() {
		return expressId;
	}

	public void setExpressId(String expressId) {
		this.expressId = expressId;
		updateParams("expressId", "" + expressId);
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
		updateParams("appType", "" + appType);
	}


}
