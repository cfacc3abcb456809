/*
 * Builds a GET request for the plane-number scene with order id, express number and appDifference
 * as parameters, then turns the reply into a BindFaceNumInfo. Each setter stores the value and
 * records it as a request parameter, and the parsed result is read back through
 * getBindFaceNumInfo.
 */
package com.velnenix.order.detail.request;

import com.velnenix.order.detail.info.BindFaceNumInfo;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

public class BindFaceNumInfoRequest extends NetworkRequest {

    private String expressNo = null;
    private String orderId = null;
    private int appDifference = 0;
    private BindFaceNumInfo bindFaceNumInfo = null;

    /**
     * The constructor records no parameters; only the setters do.
     */
    public BindFaceNumInfoRequest(NetworkListener listener){
        setUrl(NetworkConfig.NET_WORK_ADDRESS);

        setRequestType(NetworkConfig.HTTP_GET);
        setScene(NetworkConfig.SCENE_ORDER_PLANE_NUMBER_API);
        setListener(listener);
    }

    @Override
    public void parseResponse(String response) {

        // An empty or null reply leaves bindFaceNumInfo as it was, which is null if nothing was
        // parsed before.
        if(response==null||response.equals(""))
            return;

        try{
            bindFaceNumInfo = BindFaceNumInfo.createFromJsonString(response);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        // The field and the request parameter are updated together, so the getter always returns
        // what was last recorded.
        updateParams("orderId", orderId);
    }
    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String ExpressNo) {

        this.expressNo = ExpressNo;
        updateParams("expressNo", ExpressNo);

    }

    public int getAppDifference() {
        return appDifference;
    }

    /**
     * The default 0 is never passed to updateParams; only this setter records it.
     */
    public void setAppDifference(int appDifference) {
        this.appDifference = appDifference;
        // The int is recorded as its decimal text, e.g. 2 becomes "2".
        updateParams("appDifference", appDifference+"");
    }

    public BindFaceNumInfo getBindFaceNumInfo(){
        return  bindFaceNumInfo;
    }
}
