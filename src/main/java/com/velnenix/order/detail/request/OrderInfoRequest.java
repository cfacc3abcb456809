/*
 * Builds a GET request for the order-detail scene with user id, order id and type as parameters,
 * and parses the reply into an OrderDetailInfo read through getOrderDetailInfo.
 */
package com.velnenix.order.detail.request;

import com.velnenix.order.detail.info.OrderDetailInfo;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

public class OrderInfoRequest extends NetworkRequest {
    private String userId = null;
    private String orderId = null;

    /**
     * The default 1 is only kept in the field; no parameter is recorded until setType is called.
     */
    private int type = 1;

    private OrderDetailInfo orderDetailInfo = null;

    public OrderInfoRequest(NetworkListener listener){
        setUrl(NetworkConfig.NET_WORK_ADDRESS);

        setRequestType(NetworkConfig.HTTP_GET);
        setScene(NetworkConfig.SCENE_ORDER_DETAIL_API);
        setListener(listener);
    }

    @Override
    public void parseResponse(String response) {

        // An empty or null reply keeps the previous orderDetailInfo, null if none was parsed.
        if(response==null||response.equals(""))
            return;

        try{
            orderDetailInfo = OrderDetailInfo.createFromJsonString(response);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        updateParams("userId", userId);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        updateParams("orderId", orderId);
    }

    public OrderDetailInfo getOrderDetailInfo(){
        return  orderDetailInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // The int is recorded as decimal text, e.g. 1 becomes "1".
        updateParams("type", type+"");
    }
}
