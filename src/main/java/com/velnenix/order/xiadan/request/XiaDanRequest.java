/*
 * Builds the order-placing GET request: the constructor fixes the base URL, method, scene and
 * listener. Each setter stores its field and mirrors it into the request parameters through
 * updateParams. parseResponse later turns the server's JSON into an OrderResultInfo, read through
 * getResult. Most text fields are UTF-8 URL-encoded before they go into the parameters, and
 * several setters skip blank values, so the parameter set holds only what was actually supplied.
 */
package com.velnenix.order.xiadan.request;

import com.velnenix.order.xiadan.info.OrderResultInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class XiaDanRequest extends NetworkRequest {

	private String expressId = null;// 快递公司id
	private String address = null;// 地址
	private String senderPhone = null;// 寄件人电话
	private String sender = null;// 寄件人
	private String desc = null;// 物品描述
	private String remark = null;// 备注
	private String userId = null;// 用户ID
	private String prov = null;// 寄件省
	private String city = null;// 寄件城市
	private String county = null;// 寄件区域
	
	/**
	 * Stays null until a non-empty response parses; a failed parse leaves any earlier result in
	 * place.
	 */
	private OrderResultInfo result = null;// 下单结果，数据集
	
	
	/**
	 * 下单请求
	 */
	public
	XiaDanRequest( NetworkListener listener ) {
		
		//设置请求地址---------------------------------
		setUrl( NetworkConfig.NET_WORK_ADDRESS );
		//-----------------------------------------
		
		setRequestType( NetworkConfig.HTTP_GET );
		setScene( NetworkConfig.SCENE_BUILD_ORDER_API );
		setListener( listener );
	}

	@Override
	public void parseResponse(String response) {
		
		// The do/while(false) gives the empty-response check a break target, so null or "" skips
		// parsing entirely.
		do {
			if (response == null || response.equals("")) {
				break;
			}

			try {
				// 从json字符串创建info对象
				result = OrderResultInfo.createFromJsonString(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (false);
	}

	public String getExpressId() {
		return expressId;
	}

	public void setExpressId(String expressId) {
		this.expressId = expressId;
		// A null or empty ID is stored in the field but never reaches updateParams, so a parameter
		// set by an earlier call stays in the request.
		if( expressId == null || expressId.equals("") ) {
			return;
		}
		
		String encodeString = null;
		try {
			// Every Java platform must support UTF-8, so the catch is not expected to run in
			// practice.
			encodeString = URLEncoder.encode(expressId, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		updateParams( "expressId", encodeString );
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
		if( address == null || address.equals("") ) {
			return;
		}
		
		String encodeString = null;
		try {
			encodeString = URLEncoder.encode(address, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		updateParams( "address", encodeString );
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
		
		// Unlike its neighbours, this setter sends the phone unencoded and with no blank check.
		updateParams( "senderPhone", senderPhone );
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
		if( sender == null || sender.equals("") ) {
			return;
		}
		
		String encodeString = null;
		try {
			encodeString = URLEncoder.encode(sender, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		updateParams( "sender", encodeString );
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
		if( desc == null || desc.equals("") ) {
			return;
		}
		
		String encodeString = null;
		try {
			encodeString = URLEncoder.encode(desc, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		updateParams( "desc", encodeString );
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
		if( remark == null || remark.equals("") ) {
			return;
		}
		
		String encodeString = null;
		try {
			encodeString = URLEncoder.encode(remark, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		updateParams( "remark", encodeString );
	}

	public OrderResultInfo getResult() {
		return result;
	}

	public void setResult(OrderResultInfo result) {
		this.result = result;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		// Blank IDs are skipped; others are encoded through the shared CommonTools helper rather
		// than URLEncoder directly.
		if( userId == null || userId.equals("") ) {
			return;
		}
		
		updateParams( "userId", CommonTools.getInstance().urlEncode2UTF_8(userId) );
	}

	public String getProv() {
		return prov;
	}

	// 寄件省名称的编码传递
	public void setProv(String prov) {
		this.prov = prov;
		// Only null is skipped here, so an empty province name is still sent as an encoded empty
		// parameter.
		if( prov == null ) {
			return;
		}
		
		updateParams( "prov", CommonTools.getInstance().urlEncode2UTF_8(prov) );
	}

	public String getCity() {
		return city;
	}

	// 寄件市名称的编码传递
	public void setCity(String city) {
		// The null check comes before the assignment, so a null city leaves both the field and the
		// earlier parameter unchanged. After setCity("A") then setCity(null), getCity still
		// returns "A".
		if( null == city ) {
			return;
		}
		this.city = city;

		updateParams("city", CommonTools.getInstance().urlEncode2UTF_8(city));
	}

	public String getCounty() {
		return county;
	}

	/** 设置区
	 * 
	 * @param county
	 */
	public void setCounty(String county) {
		// As with setCity, null returns before the field is touched, so the previous county and
		// its parameter survive.
		if( null == county ) {
			return;
		}
		this.county = county;
		updateParams("county", CommonTools.getInstance().urlEncode2UTF_8(county));
	}

}
