/*
 * Submits a phone and the code the user typed to the code-submit scene as a GET, and reads only
 * the result flag from the JSON reply. The constructor sets URL, method, listener and scene;
 * setPhone and setValidateCode add their values to the parameter map, so both must be called
 * before the request is sent for them to reach the server.
 */
package com.velnenix.register.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import org.json.JSONObject;

public class SendValidateCodeRequest extends NetworkRequest
{
    private int scene = 0;
    private String phone = null;
    private String validateCode = null;

    public boolean result = false;

    public SendValidateCodeRequest(NetworkListener listener)
    {
        setUrl(NetworkConfig.NET_WORK_ADDRESS);
        setRequestType(NetworkConfig.HTTP_GET);
        setListener(listener);
        setScene(NetworkConfig.SCENE_VALIDATE_CODE_SUBMIT_API);
    }

    public void parseResponse(String response)
    {
        // No body leaves result false, which StepTwoView reports as a failed check.
        if (response == null || response.equals(""))
        {
            return;
        }

        try
        {
            JSONObject jobj = new JSONObject(response);

            result = JsonOperations.getBoolean(jobj, "result");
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
        updateParams("phone", "" + phone);
    }

    public String getValidateCode()
    {
        return validateCode;
    }

    public void setValidateCode(String validateCode)
    {
        this.validateCode = validateCode;
        updateParams("validateCode", "" + validateCode);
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
}
