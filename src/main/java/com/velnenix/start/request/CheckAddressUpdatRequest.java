/*
 * Builds a GET request that asks for address data version information and parses the JSON reply
 * into an AddressDataVersionInfo, which callers then read from the public field
 * addresssDataVersion.
 */
package com.velnenix.start.request;

import com.google.gson.Gson;
import com.velnenix.start.info.AddressDataVersionInfo;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

public class CheckAddressUpdatRequest extends NetworkRequest {

    private String Version = null;

    public AddressDataVersionInfo addresssDataVersion = null;

    public CheckAddressUpdatRequest(NetworkListener listener) {
        setUrl(NetworkConfig.NET_WORK_ADDRESS);
        setRequestType(NetworkConfig.HTTP_GET);
        setScene(22);
        // Goes through setVersion rather than the field, so the value "1" is also placed in the
        // request parameters under "Version".
        setVersion("1");
        setListener(listener);
    }

    @Override
    public void parseResponse(String responseString) {
        // A null or empty reply returns before parsing and leaves addresssDataVersion as it was,
        // so callers must be ready for null.
        if (responseString == null || responseString.equals("")) {
            return;
        }

        try {
            Gson gson = new Gson();
            addresssDataVersion = gson.fromJson(responseString, AddressDataVersionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
        updateParams("Version", Version);
    }
}
