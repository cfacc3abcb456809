/*
 * Holds the status and info strings of an address-save reply, built from JSON by Gson; any
 * exception while parsing is printed and an empty instance with both fields null is returned.
 */
package com.velnenix.address.addressopt.info;

import com.google.gson.Gson;

public class AddAddressStatusInfo {

    public String status = null;
    public String info = null;

    public static AddAddressStatusInfo createFromJsonString(String jsonString) {
        AddAddressStatusInfo info;
        try {
            Gson gson = new Gson();
            info = gson.fromJson(jsonString, AddAddressStatusInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            info = new AddAddressStatusInfo();
        }
        return info;
    }
}
