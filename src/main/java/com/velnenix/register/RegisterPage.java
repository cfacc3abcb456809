/*
 * Hosts the registration flow as a page. onCreate builds the RegisterView that runs the steps.
 * Incoming messages that carry a changeStep entry are forwarded to that view, which lets a step
 * view ask the page to move to the next step.
 */
package com.velnenix.register;

import android.os.Bundle;

import com.velnenix.widget.activity.Page;

import java.util.HashMap;

/**
 * 注册页
 */
public class RegisterPage extends Page
{
    // 根视图
    private RegisterView mView = null;

    // 页面创建方法
    @Override
    public void onCreate(Bundle args)
    {
        // 调用父类方法
        super.onCreate(args);

        // 创建根视图
        mView = new RegisterView(this);
        // 设置根视图
        setContentView(mView);
    }

    // 销毁方法
    @Override
    public void onDestroy()
    {
        // 调用父类方法
        super.onDestroy();
    }

    // 响应方法
    @Override
    public void onResume()
    {
        // 调用父类方法
        super.onResume();
    }

    // 后台方法
    @Override
    public void onPause()
    {
        // 调用父类方法
        super.onPause();
    }

    // 广播方法
    @Override
    public void onReceiveBroadcast(int type)
    {
    }

    @Override
    public void onReceiveMessage(HashMap<String,Object> info)
    {
        // Messages without the changeStep key are ignored. The value must be an Integer because it
        // is cast and unboxed. A message that arrives before onCreate finds mView null and is
        // dropped.
        if (info!=null&&info.containsKey("changeStep"))
        {
            int step = (Integer) info.get("changeStep");
            if (mView != null)
            {
                mView.changeStep(step);
            }
        }
    }
}
