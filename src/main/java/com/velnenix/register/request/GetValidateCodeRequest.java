/*
 * Requests an SMS code for a phone: the constructor fixes URL, GET, listener and the
 * phone-validate scene, the setters add phone and type to the parameters, and parseResponse fills
 * result, errorMsg and validate from the JSON reply for the listener to read.
 */
package com.velnenix.register.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import org.json.JSONObject;

public class GetValidateCodeRequest extends NetworkRequest
{
    private int scene = 0;
    private String phone = null;
    /**
     * The default 1 only lives in the field; the type parameter is sent only after setType is
     * called.
     */
    private int type = 1; // 短信验证码类型，1代表验证码

    public boolean result = false;
    public String errorMsg = null;
    public String validate = null;

    public GetValidateCodeRequest(NetworkListener listener)
    {
        setUrl(NetworkConfig.NET_WORK_ADDRESS);
        setRequestType(NetworkConfig.HTTP_GET);
        setListener(listener);
        setScene(NetworkConfig.SCENE_PHONE_VALIDATE_API);
    }

    public void parseResponse(String response)
    {
        // No body leaves result false and errorMsg null, so StepTwoView shows its success toast
        // but neither stores a code nor restarts the countdown.
        if (response == null || response.equals(""))
        {
            return;
        }

        try
        {
            JSONObject jobj = new JSONObject(response);

            result = JsonOperations.getBoolean(jobj, "result");
            errorMsg = JsonOperations.getString(jobj, "errorMsg");
            validate = JsonOperations.getString(jobj, "validate");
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

    public int getScene()
    {
        return scene;
    }

    public void setScene(int scene)
    {
        this.scene = scene;
        updateParams("scene", "" + scene);
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type; 
        updateParams("type", "" + type);
    }
    

}
