/*
 * Holds the parameters and parsed reply for a profile-change call. Each setter stores its field
 * and mirrors it into the request parameters through updateParams. parseResponse fills info and
 * result from the reply text. The constructor fixes the URL, GET method, listener and scene before
 * any other setter runs.
 */
package com.velnenix.my.customer.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ModifyInfoRequest extends NetworkRequest {

	private int scene = 0 ;
	private String address = null ;
	private String sex = null ;
	private String name = null ;
	private String userId = null ;
	
	public String info = null ;
	public boolean result = false ;
	
	public ModifyInfoRequest(NetworkListener listener) {
		setUrl(NetworkConfig.NET_WORK_ADDRESS);
		setRequestType(NetworkConfig.HTTP_GET);
		setListener(listener);
		setScene(NetworkConfig.SCENE_EXPRESS_CHANGE_NANE_SEX__API);
	}

	@Override
	public void parseResponse(String response) {
		if ( response != null && ! response.equals("") ) {
			try {
				JSONObject jobj = new JSONObject(response);
				this.info = JsonOperations.getString(jobj, "info");
				this.result = JsonOperations.getBoolean(jobj, "result");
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
		updateParams("scene", ""+scene);
	}

	public String getAddress() {
		return address;
	}

	/**
	 * The address is URL-encoded as UTF-8 and sent only when not empty; null or "" leaves any
	 * earlier address parameter in place. If encoding throws, key stays null and the parameter
	 * becomes the text "null".
	 */
	public void setAddress(String address) {
		this.address = address;
		if(address != null  && ! address.equals("")){
			String key = null ;
			try {
				key = URLEncoder.encode(address, "utf-8");
			} catch (Exception e) {}
			updateParams("address", ""+key);
		}
		
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Sent unencoded, and a null sex becomes the text "null" in the parameters.
	 */
	public void setSex(String sex) {
		this.sex = sex;
		updateParams("sex", ""+sex);
	}

	public String getName() {
		return name;
	}

	/**
	 * Same rule as setAddress: encoded, and skipped when null or empty.
	 */
	public void setName(String name) {
		this.name = name;
		if(name != null  && ! name.equals("")){
			String key = null ;
			try {
				key = URLEncoder.encode(name, "utf-8");
			} catch (Exception e) {}
			updateParams("name", ""+key);
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		updateParams("userId", ""+userId);
	}
	
	
}
