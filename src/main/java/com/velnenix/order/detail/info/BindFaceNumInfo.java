/*
 * Holds the status and info strings of a server reply, parsed from JSON with Gson; a parse failure
 * returns an empty instance with both fields null instead of throwing.
 */
package com.velnenix.order.detail.info;

import com.google.gson.Gson;

public class BindFaceNumInfo {

    ////// from server
    public String status = null;
    public String info = null;
    //////// from server

    public static BindFaceNumInfo createFromJsonString(String jsonString){
        BindFaceNumInfo bindFaceNumInfo = null;
        try{
            Gson gson = new Gson();
            // Gson returns null for null or empty input, so callers can still receive null here.
            bindFaceNumInfo = gson.fromJson(jsonString, BindFaceNumInfo.class);
        }catch(Exception e){
            e.printStackTrace();
            bindFaceNumInfo = new BindFaceNumInfo();
        }
        return bindFaceNumInfo;
    }

}
