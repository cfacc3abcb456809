/*
 * Sends the set-password scene as a GET with phone, password, userId, address and name as
 * parameters, and reads result and userId from the reply. Each setter updates its field and the
 * parameter map together; address and name are URL-encoded as UTF-8 first, while the other values
 * are added as given, with a null becoming the text "null".
 */
package com.velnenix.register.request;

import com.velnenix.support.JsonOperations;
import com.velnenix.support.NetworkConfig;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkRequest;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ResetPasswordRequest extends NetworkRequest
{
    private int scene = 0;
    private String phone = null;
    private String password = null;
    private String address = null;
    private String userId = null;
    private String name = null;

    public boolean result = false;

    public ResetPasswordRequest(NetworkListener listener)
    {
        setUrl(NetworkConfig.NET_WORK_ADDRESS);
        setRequestType(NetworkConfig.HTTP_GET);
        setListener(listener);
        setScene(NetworkConfig.SCENE_SETTING_PASSWORD_API);
    }

    public void parseResponse(String response)
    {
        if (response == null || response.equals(""))
        {
            return;
        }

        try
        {
            JSONObject jobj = new JSONObject(response);

            result = JsonOperations.getBoolean(jobj, "result");
            // The userId from the reply overwrites the value set through setUserId, so getUserId
            // afterwards returns the server's; the parameter already in the map is unchanged.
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
        updateParams("phone", "" + phone);
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
        updateParams("password", "" + password);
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

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
        updateParams("userId", "" + userId);
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
        String key = null;
        try
        {
            // A null address makes encode throw; the catch leaves key null, so the parameter
            // becomes the text "null".
            key = URLEncoder.encode(address, "utf-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        updateParams("address", "" + key);
    }

    public void setName(String name)
    {
        this.name = name;
        // A null or empty name adds no name parameter at all, unlike address, which is always
        // added.
        if (name != null && !name.equals(""))
        {
            String key = null;
            try
            {
                key = URLEncoder.encode(name, "utf-8");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            updateParams("name", "" + key);
        }
    }
}
