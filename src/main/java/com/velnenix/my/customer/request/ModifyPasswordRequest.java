/*
 * Carries a password-change call. Setters store each value and mirror it into the request
 * parameters with updateParams, and parseResponse turns the JSON reply into state and info for the
 * listener. The constructor sets scene 19, so scene is always present in the parameters.
 */
package com.velnenix.my.customer.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import org.json.JSONObject;

public class ModifyPasswordRequest extends NetworkRequest {

	private int scene = 0 ;
	private String oldPassword = null ;
	private String password = null;
	private String userId = null ;
	/**
	 * This default stays out of the parameters until setType is called.
	 */
	private int type = 1 ;
	
	/**
	 * Starts at 2, so a reply that is empty or fails to parse never reads as state 1.
	 */
	public int state = 2 ;
	public String info = null ;
	
	public ModifyPasswordRequest(NetworkListener listener) {
		setUrl(NetworkConfig.NET_WORK_ADDRESS);
		setRequestType(NetworkConfig.HTTP_GET);
		setListener(listener);
		setScene(19);
	}

	@Override
	public void parseResponse(String response) {
		// A parse failure is printed, and any field not yet reached keeps its earlier value.
		if ( response != null && ! response.equals("") ) {
			try {
				JSONObject jobj = new JSONObject(response);
				this.state = JsonOperations.getInt(jobj,"state");
				this.info = JsonOperations.getString(jobj, "info");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		updateParams("password", ""+password);
	}

	@Override
	public int getScene() {
		return scene;
	}

	@Override
	public void setScene(int scene) {
		this.scene = scene;
		updateParams("scene", ""+scene);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		updateParams("type", ""+type);
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
		updateParams("oldPassword", ""+oldPassword);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		updateParams("userId", ""+userId);
	}
	
	
}
