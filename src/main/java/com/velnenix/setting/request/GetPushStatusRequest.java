/*
 * Describes one GET request that asks the server for a user's push setting, with the scene fixed
 * in the constructor and userId added by its setter. parseResponse copies the reply's status and
 * info into the public fields for the listener to read.
 */
package com.velnenix.setting.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import org.json.JSONObject;

public class GetPushStatusRequest extends NetworkRequest {

	private int scene = 0;
	private String userId = null;
	
	public int status = 0;
	public String info = null;

	public GetPushStatusRequest(NetworkListener listener) {
		super();
		setUrl(NetworkConfig.NET_WORK_ADDRESS);
		setRequestType(NetworkConfig.HTTP_GET);
		setListener(listener);
		
		setScene(NetworkConfig.SCENE_GET_PUSH_STATE_API);
	}
	
	@Override
	public void parseResponse(String response) {
		// A null, empty or unparsable reply leaves status at 0 and info at null on a fresh
		// request.
		if (response == null || response.equals("")) {
			return;
		} else {
			try {
				JSONObject jobj = new JSONObject(response);
				status = JsonOperations.getInt(jobj, "status");
				info = JsonOperations.getString(jobj, "info");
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
}
