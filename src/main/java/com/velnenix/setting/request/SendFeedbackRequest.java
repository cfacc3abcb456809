/*
 * Describes one GET request that submits user feedback. The constructor fixes the address, method,
 * listener and scene, and each setter stores its value and adds it as a request parameter named
 * userId, email, mobile or info. parseResponse reads status and info from the JSON reply into this
 * object's fields.
 */
package com.velnenix.setting.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import org.json.JSONObject;

public class SendFeedbackRequest extends NetworkRequest {

	private int scene = 0;
	private String userId = null;
	private String email = null;
	private String mobile = null;
	private String info = null;
	
	public int status = 0;

	public SendFeedbackRequest(NetworkListener listener) {
		super();
		setUrl(NetworkConfig.NET_WORK_ADDRESS);
		setRequestType(NetworkConfig.HTTP_GET);
		setListener(listener);
		
		setScene(NetworkConfig.SCENE_USER_FEEDBACK_API);
	}
	
	@Override
	public void parseResponse(String response) {
		// A null, empty or unparsable reply leaves status at its prior value, 0 on a fresh
		// request.
		if (response == null || response.equals("")) {
			return;
		} else {
			try {
				JSONObject jobj = new JSONObject(response);
				status = JsonOperations.getInt(jobj, "status");
				// This writes the same field setInfo fills, so after parsing getInfo returns the
				// server's info rather than the text that was set.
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
		updateParams("email", "" + email);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
		updateParams("mobile", "" + mobile);
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
		updateParams("info", "" + info);
	}
}
