/*
 * Describes one GET request to the shared network address, with a scene that selects the
 * push-setting call. The userId and status parameters are added through their setters, each
 * storing the field and pushing the value into the request's parameters with updateParams. Once
 * the reply arrives, parseResponse sets result to true only when the JSON status equals 1.
 */
package com.velnenix.setting.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import org.json.JSONObject;

public class AcceptPushRequest extends NetworkRequest {
	
	private int scene = 0;
	private String userId = null;
	/**
	 * This default is only a field value; a status parameter is added only when setMyStatus is
	 * called.
	 */
	private String myStatus = "1";
	
	public boolean result = false;
	public String info = null;
	
	public AcceptPushRequest(NetworkListener listener) {
		super();
		setUrl(NetworkConfig.NET_WORK_ADDRESS);
		setRequestType(NetworkConfig.HTTP_GET);
		setListener(listener);
		
		setScene(NetworkConfig.SCENE_MESSAGE_PUSH_API);
	}

	@Override
	public void parseResponse(String response) {
		// A null or empty reply, or a parse failure below, leaves result at its previous value,
		// false on a fresh request.
		if (response == null || response.equals("")) {
			return;
		} else {
			try {
				JSONObject jobj = new JSONObject(response);
				int resultStatus = JsonOperations.getInt(jobj, "status");
				if (resultStatus == 1) {
					result = true;
				} else {
					result = false;
				}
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		updateParams("userId", "" + userId);
	}
	
	public String getMyStatus() {
		return myStatus;
	}

	public void setMyStatus(String myStatus) {
		this.myStatus = myStatus;
		updateParams("status", "" + myStatus);
	}
}
