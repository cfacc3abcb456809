/*
 * Holds one order's detail fields as sent by the server, filled by Gson from JSON; if parsing
 * throws, an instance with every field null is returned instead.
 */
package com.velnenix.order.detail.info;

import com.google.gson.Gson;

public class OrderDetailInfo {

    ////// from server
    public String expressId = null;
    public String expressLogo = null;
    public String expressName = null;
    public String orderId = null;
    public String orderTime = null;
    public String orderAddress = null;
    public String orderStatus = null;
    public String userName = null;
    public String senderPhone = null;
    public String expressNo = null;
    public String desc = null;
    public String remark = null;
    public String courierName = null;
    public String dipatchTime = null;
    public String recordTime = null;
    public String bind = null;
    public String reson=null;
    //////// from server

    public static OrderDetailInfo createFromJsonString(String jsonString){
        OrderDetailInfo orderDetailInfo = null;
        try{
            Gson gson = new Gson();
            // Gson returns null for null or empty input, so the result can be null as well as
            // empty.
            orderDetailInfo = gson.fromJson(jsonString, OrderDetailInfo.class);
        }catch(Exception e){
            e.printStackTrace();
            orderDetailInfo = new OrderDetailInfo();
        }
        return orderDetailInfo;
    }

}
