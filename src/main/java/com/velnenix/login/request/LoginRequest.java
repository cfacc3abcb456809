/*
 * Builds a GET login request whose query parameters are filled in by the setters. When the reply
 * arrives, it copies the user profile fields out of the JSON body into public fields for the
 * listener to read. The constructor fixes the URL, method, listener and scene. Callers then set
 * the phone and password, and optionally the type, before the request is sent.
 */
package com.velnenix.login.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import org.json.JSONObject;

public class LoginRequest extends NetworkRequest {

	private int scene = 0;
	private String phone = null;
	private String password = null;
	/**
	 * This class never passes the initial 1 to updateParams; a type parameter is only added when
	 * setType is called.
	 */
	private int type = 1;

	public String userId = null;
	public String userNick = null;
	public String userAvatarURL = null;
	public String company = null;
	public String mobile = null;
	public String jobNumber = null;
	public String address = null;

	public LoginRequest(NetworkListener l) {
		setUrl(NetworkConfig.NET_WORK_ADDRESS);
		setRequestType(NetworkConfig.HTTP_GET);
		setListener(l);
		setScene(NetworkConfig.SCENE_LOGIN_API);
	}

	@Override
	public void parseResponse(String response) {
		// With no body the profile fields keep their previous values, which are null on a fresh
		// request.
		if (response == null || response.equals("")) {
			return;
		}

		try {
			JSONObject jobj = new JSONObject(response);

			userId = JsonOperations.getString(jobj, "userId");
			userNick = JsonOperations.getString(jobj, "userNick");
			userAvatarURL = JsonOperations.getString(jobj, "userAvatarURL");
			company = JsonOperations.getString(jobj, "company");
			mobile = JsonOperations.getString(jobj, "mobile");
			jobNumber = JsonOperations.getString(jobj, "jobNumber");
			address = JsonOperations.getString(jobj, "address");

		} catch (Exception exception) {
			// Fields assigned before the failing read keep their new values, and the rest stay as
			// they were.
			exception.printStackTrace();
		}
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
		// Concatenating with an empty string sends a null phone as the four-letter text null.
		updateParams("phone", "" + phone);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		updateParams("password", "" + password);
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		updateParams("type", "" + type);
	}

}
