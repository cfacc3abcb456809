/*
 * Builds a GET request to the network base address plus a fixed path suffix, sends the user ID as
 * its only parameter, and on response parses the JSON into a list of logistics item entries.
 * Callers set the user ID before sending and read the parsed list afterwards through getArrInfo.
 */
package com.velnenix.order.xiadan.request;

import com.velnenix.order.selectwuliu.info.WuLiuItemInfo;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import java.util.ArrayList;

public class DefaultAddressRequest extends NetworkRequest {

	private String userId = null;// 用户ID
	
	private ArrayList<WuLiuItemInfo> arrInfo = null;//物流信息数据，集合
	
	/**
	 * 默认地址请求
	 */
	public
	DefaultAddressRequest( NetworkListener listener ) {
		
		//设置请求地址---------------------------------
		setUrl( NetworkConfig.NET_WORK_ADDRESS + "默认地址请求" );
		//-----------------------------------------
		
		
		setRequestType( NetworkConfig.HTTP_GET );
		
		setListener( listener );
	}
	


	@Override
	public void parseResponse(String response) {
		
		// The do/while(false) lets the empty-response check break out early. On null, empty or
		// unparsable input, arrInfo keeps its previous value, which is null until some parse
		// succeeds.
		do {
			
			if( response == null || response.equals("") ) {
				break;
			}
			
			try {
				// 从json字符串创建info对象
				arrInfo = WuLiuItemInfo.createArrListFromJsonString( response );
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} while ( false );
	}

	public String getUserId() {
		return userId;
	}



	public void setUserId(String userId) {
		this.userId = userId;
		
		// The ID is passed to updateParams as given, without URL encoding, and even when it is
		// null or empty.
		updateParams( "userId", userId );
	}



	public ArrayList<WuLiuItemInfo> getArrInfo() {
		return arrInfo;
	}



	public void setArrInfo(ArrayList<WuLiuItemInfo> arrInfo) {
		
		this.arrInfo = arrInfo;
	}

}
