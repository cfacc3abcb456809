/*
 * Holds the status and info strings of a cancel reply, parsed from JSON with Gson; malformed JSON
 * yields an empty instance with null fields rather than an exception.
 */
package com.velnenix.order.detail.info;

import com.google.gson.Gson;

public class CancelOrderInfo {

    ////// from server
    public String status = null;
    public String info = null;
    //////// from server

    public static CancelOrderInfo createFromJsonString(String jsonString){
        CancelOrderInfo cancalInfo = null;
        try{
            Gson gson = new Gson();
            // A null or empty jsonString makes Gson return null, not an empty object.
            cancalInfo = gson.fromJson(jsonString, CancelOrderInfo.class);
        }catch(Exception e){
            e.printStackTrace();
            cancalInfo = new CancelOrderInfo();
        }
        return cancalInfo;
    }

}
