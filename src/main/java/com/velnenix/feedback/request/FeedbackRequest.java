/*
 * Builds and reads a user-feedback network request. The constructor fixes the address, GET method,
 * listener and scene, and the setters store each value and mirror it into the request parameters
 * through updateParams. parseResponse later overwrites state and info from the JSON reply, so info
 * holds the outgoing text before sending and the server's text afterwards.
 */
package com.velnenix.feedback.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import java.net.URLEncoder;

import org.json.JSONObject;

public class FeedbackRequest extends NetworkRequest {
	private int scene = 0;
	private String userId = null;	
	
	private String info = null;
	
	/**
	 * Keeps 2 when the response is null, empty or fails to parse before "state" is read.
	 */
	public int state = 2;
	
	public FeedbackRequest(NetworkListener listener) {
		setUrl(NetworkConfig.NET_WORK_ADDRESS);		
		setRequestType(NetworkConfig.HTTP_GET);
		setListener(listener);		
		setScene(NetworkConfig.SCENE_USER_FEEDBACK_API);	
	}	
	
	@Override
	public void parseResponse(String resp) {
		try {
			// If parsing throws after "state" is read, state is updated but info keeps its earlier
			// value.
			if (null != resp && !resp.equals("")) {
				JSONObject jobj = new JSONObject(resp);

				state = JsonOperations.getInt(jobj, "state");
				info = JsonOperations.getString(jobj, "info");				

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	@Override
	public int getScene() {
		return scene;
	}
	
	@Override
	public void setScene(int scene) {
		this.scene = scene;
		// Stores the number as text under the "scene" parameter key.
		this.updateParams("scene", "" + scene);
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
		this.updateParams("userId", "" + userId);
	}
	
	
	public String getInfo() {
		return info;
	}
	
	public void setInfo(String info) {
		this.info = info;
		// A null or empty info updates the field but leaves any earlier "info" parameter in place.
		if(null != info && !info.equals("")){
			String infoStr = null;
			try {
				// URL-encodes as UTF-8, for example "a b" becomes "a+b".
				infoStr = URLEncoder.encode(info, "utf-8");				
			} catch (Exception e) {
			}
			this.updateParams("info", "" + infoStr);
		}
	}	
	
}
