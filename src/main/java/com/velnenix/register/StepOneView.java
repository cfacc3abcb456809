/*
 * Collects the phone number for the first registration step and requests a validation code for it.
 * A button click checks the number, then sends a GetValidateCodeRequest through NetworkManager
 * with this view as the listener. The reply comes back in onNetworkCallback. On success, the phone
 * and the returned code are stored in the ConfigTools singleton for later steps, and a message
 * asks RegisterPage to switch to step 2.
 */
package com.velnenix.register;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.register.request.GetValidateCodeRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

/** 注册第一步视图 */
public class StepOneView extends RelativeLayout implements View.OnClickListener,NetworkListener
{
    // 输入手机号码框
    private com.velnenix.login.InputTextView mPhoneView = null;
    // 确定按钮
    private com.velnenix.login.ActionButton  mConfirmButton = null;

    /** 构造函数 */
    public StepOneView(Context context)
    {
        // 调用基类函数
        super(context);
        // 设置布局参数
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
        lp.topMargin = CommonTools.px(96);
        // 设置布局参数和背景颜色
        setLayoutParams(lp);
        setBackgroundColor(0xffffffff);
        // 创建手机号码输入框
        createPhoneView();
        // 创建确定按钮
        createConfirmButton();
    }

    // 创建手机号码输入框
    private void createPhoneView()
    {
        // 创建手机号码输入框
        mPhoneView = new com.velnenix.login.InputTextView(getContext());
        // 调整布局参数
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPhoneView.getLayoutParams();
        mPhoneView.setLayoutParams(lp);
        // 设置图标
        mPhoneView.setImageResource(R.drawable.phone_icon);
        // 设置提示文字
        mPhoneView.setHint("输入常用手机号");
        // 绘制分割线
        mPhoneView.drawDivider(true);
        // 添加手机号码输入框
        addView(mPhoneView);
    }

    /** 创建确定按钮 */
    private void createConfirmButton()
    {
        // 创建确定按钮
        mConfirmButton = new com.velnenix.login.ActionButton(getContext());
        // 调整布局参数
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mConfirmButton.getLayoutParams();
        // The top margin is a 36-px gap plus one 96-px row height, which leaves room for the phone
        // field above. The cast assumes the button already carries RelativeLayout params when it
        // is built.
        lp.topMargin = CommonTools.px(36)+CommonTools.px(96);
        mConfirmButton.setLayoutParams(lp);
        // 设置文字
        mConfirmButton.setText("获取验证码");
        // 设置点击监听器
        mConfirmButton.setOnClickListener(this);
        // 添加确定按钮
        addView(mConfirmButton);
    }

    @Override
    public void onClick(View view)
    {
        // 点击确定按钮
        if (view == mConfirmButton)
        {
            // 获取输入内容
            String phone = mPhoneView.getText();
            // Only a non-empty number accepted by CommonTools.isPhoneNumber triggers a request.
            // Any other input shows a toast and stays on this step.
            if (phone != null&&!phone.equals("")&& CommonTools.getInstance().isPhoneNumber(phone))
            {
                // 获取验证码
                getValidateCode();
            }
            else
            {
                Toast.makeText(CommonTools.APP_CONTEXT, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 获取验证码 */
    private void getValidateCode()
    {
        // 创建网络请求
        GetValidateCodeRequest request = new GetValidateCodeRequest(this);
        request.setPhone(mPhoneView.getText());
        request.setType(1);
        NetworkManager.getInstance().sendNetworkRequest(request);
    }

    // 网络请求回调接口
    @Override
    public void onNetworkCallback(NetworkRequest request)
    {
        // A connection failure is reported first and ends the callback, so the step never changes
        // without a response.
        if (request.isNetworkException())
        {
            // 网络异常
            Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();
        }
        else if (request instanceof GetValidateCodeRequest)
        {
            // The success toast depends only on errorMsg being empty. Moving to the next step
            // depends separately on the result flag below.
            GetValidateCodeRequest response = (GetValidateCodeRequest) request;
            // 业务失败,显示
            if (response.errorMsg!= null&&!"".equals(response.errorMsg))
            {
                // 显示错误信息
                Toast.makeText(CommonTools.APP_CONTEXT, (response.errorMsg), Toast.LENGTH_SHORT).show();
            }
            else
            {
                // 显示结果信息
                Toast.makeText(CommonTools.APP_CONTEXT, "获取验证码成功", Toast.LENGTH_SHORT).show();
            }

            // 获取成功
            if (response.result)
            {
                // Step three reads registerPhone from this shared singleton, so it must be set
                // before the step changes.
                ConfigTools.getInstance().registerPhone = response.getPhone();
                ConfigTools.getInstance().validateCode = response.validate;
                changeStep();
            }
        }
    }

    // 改变页面步骤
    private void changeStep()
    {
        HashMap<String,Object> info = new HashMap<String, Object>();
        // This key and value are what RegisterPage.onReceiveMessage looks for. The value 2 makes
        // RegisterView hide this view and create step two.
        info.put("changeStep",2);
        PageTools.getInstance().sendMessage("RegisterPage", 0, info);
    }
}
