/*
 * Builds a GET request for the retrieve-password scene, carrying phone, scene and vcode as query
 * parameters, and reads result and userId from the JSON reply. Each setter stores its field and
 * mirrors it into the parameter map through updateParams, so only parameters whose setters have
 * been called are sent.
 */
package com.velnenix.register.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import org.json.JSONObject;

public class FindPasswordRequest extends NetworkRequest
{
    private int scene = 0;
    private String phone = null;
    private String vcode = null;

    public String userId = null;
    public boolean result = false;

    public FindPasswordRequest(NetworkListener listener)
    {
        setUrl(NetworkConfig.NET_WORK_ADDRESS);
        setRequestType(NetworkConfig.HTTP_GET);
        setListener(listener);
        setScene(NetworkConfig.SCENE_RETRIEVE_USER_PASSWORD_API);
    }

    public void parseResponse(String response)
    {
        // An empty or missing body leaves result false and userId null.
        if (response == null || response.equals(""))
        {
            return;
        }

        try
        {
            JSONObject jobj = new JSONObject(response);

            result = JsonOperations.getBoolean(jobj, "result");
            userId = JsonOperations.getString(jobj, "userId");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
        // String concatenation turns a null phone into the text "null".
        updateParams("phone", "" + phone);
    }

    public int getScene()
    {
        return scene;
    }

    public void setScene(int scene)
    {
        this.scene = scene;
        updateParams("scene", "" + scene);
    }

    public String getVcode()
    {
        return vcode;
    }

    public void setVcode(String vcode)
    {
        this.vcode = vcode;
        updateParams("vcode", "" + vcode);
    }


}
