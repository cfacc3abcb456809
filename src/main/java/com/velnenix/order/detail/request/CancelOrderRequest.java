/*
 * Builds a GET request for the cancel-order scene carrying order id, type and an optional
 * URL-encoded reason, and parses the reply into a CancelOrderInfo. The constructor records type
 * "1" through its setter, so that parameter is present even if the caller never sets it.
 */
package com.velnenix.order.detail.request;

import com.velnenix.order.detail.info.CancelOrderInfo;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import java.net.URLEncoder;

public class CancelOrderRequest extends NetworkRequest {
    private String reson = null;

    private String orderId = null;
    private String type = null;

    private CancelOrderInfo cancelOrderInfo = null;

    public CancelOrderRequest(NetworkListener listener){
        setUrl(NetworkConfig.NET_WORK_ADDRESS);

        setRequestType(NetworkConfig.HTTP_GET);
        setScene(NetworkConfig.SCENE_CANCEL_ORDER_API);
        // Going through setType, rather than assigning the field, also records the parameter.
        setType("1");
        setListener(listener);
    }

    @Override
    public void parseResponse(String response) {

        // An empty or null reply keeps the previous cancelOrderInfo, null if none was parsed.
        if(response==null||response.equals(""))
            return;

        try{
            cancelOrderInfo = CancelOrderInfo.createFromJsonString(response);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        updateParams("orderId", orderId);
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
        // A null or empty reason is stored in the field but not recorded, so any reason recorded
        // earlier stays in the parameters.
        if(reson==null||reson.equals("")){

        }else{
            String reson_str = null;
            try {
                // The reason is recorded UTF-8 URL-encoded (a space becomes "+"), while getReson
                // returns the raw text; if encoding throws, null is recorded.
                reson_str = URLEncoder.encode(reson, "utf-8");
            }catch(Exception e){

            }
            updateParams("reson", reson_str);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) { this.type = type;
        updateParams("type", type);
    }

    public CancelOrderInfo getCancelOrderInfo(){
        return  cancelOrderInfo;
    }
}
