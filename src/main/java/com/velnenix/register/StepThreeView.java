/*
 * Runs the final registration step: the user enters a password twice, the password is set for the
 * phone number captured in step one, and the user is then logged in with it. The confirm button
 * calls resetPassword, which checks the two fields and sends a ResetPasswordRequest.
 * onNetworkCallback answers that reply by sending a LoginRequest. It handles the login reply by
 * saving the profile into ConfigTools, broadcasting the change and removing the login, register
 * and forgot-password pages. Both requests use this view as their listener, so onNetworkCallback
 * tells the replies apart by type.
 */
package com.velnenix.register;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.login.request.LoginRequest;
import com.velnenix.register.request.ResetPasswordRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;

/** 注册第三步视图 */
public class StepThreeView extends RelativeLayout implements View.OnClickListener,NetworkListener
{
    // 密码输入框
    private EditText mPasswordView = null;
    // 重复密码输入框
    private EditText mRepeatPasswordView = null;
    // 确定按钮
    private com.velnenix.login.ActionButton mConfirmButton = null;

    /** 构造函数 */
    public StepThreeView(Context context)
    {
        // 调用基类函数
        super(context);
        // 设置布局参数
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
        lp.topMargin = CommonTools.px(96);
        // 设置布局参数和背景颜色
        setLayoutParams(lp);
        setBackgroundColor(0xffffffff);

        // 创建密码输入框
        createPasswordView();

        // 创建重复密码输入框
        createRepeatPasswordView();

        // 创建确定按钮
        createConfirmButton();
    }

    /** 创建密码输入框 */
    private void createPasswordView()
    {
        // 创建输入框
        mPasswordView = new EditText(getContext());
        // 调整布局参数
        RelativeLayout.LayoutParams edit_lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96));
        edit_lp.leftMargin = CommonTools.px(64);
        edit_lp.rightMargin = CommonTools.px(64);
        mPasswordView.setLayoutParams(edit_lp);
        // 设置字号
        mPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        // 设置字体颜色
        mPasswordView.setTextColor(Color.parseColor("#666666"));
        // 设置单行显示
        mPasswordView.setSingleLine(true);
        // 设置提示文字颜色
        mPasswordView.setHintTextColor(Color.parseColor("#aaaaaa"));
        // 设置提示文字
        mPasswordView.setHint("输入密码");
        // 设置输入类型
        mPasswordView.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // 设置对齐方式
        mPasswordView.setGravity(Gravity.LEFT | Gravity.CENTER);
        // 设置密码显示方式
        mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 无下划线页面
        mPasswordView.setBackgroundColor(0x00000000);
        // 获得焦点
        mPasswordView.requestFocus();
        // 添加输入框
        addView(mPasswordView);
    }

    /** 创建重复密码输入框 */
    private void createRepeatPasswordView()
    {
        // 创建输入框
        mRepeatPasswordView = new EditText(getContext());
        // 调整布局参数
        RelativeLayout.LayoutParams edit_lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96));
        edit_lp.leftMargin = CommonTools.px(64);
        edit_lp.rightMargin = CommonTools.px(64);
        // This 96-px top margin equals the first field's height, which stacks the repeat field
        // directly beneath it.
        edit_lp.topMargin = CommonTools.px(96);
        mRepeatPasswordView.setLayoutParams(edit_lp);
        // 设置字号
        mRepeatPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        // 设置字体颜色
        mRepeatPasswordView.setTextColor(Color.parseColor("#666666"));
        // 设置单行显示
        mRepeatPasswordView.setSingleLine(true);
        // 设置提示文字颜色
        mRepeatPasswordView.setHintTextColor(Color.parseColor("#aaaaaa"));
        // 设置提示文字
        mRepeatPasswordView.setHint("重复密码");
        // 设置输入类型
        mRepeatPasswordView.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // 设置对齐方式
        mRepeatPasswordView.setGravity(Gravity.LEFT | Gravity.CENTER);
        // 设置密码显示方式
        mRepeatPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 无下划线页面
        mRepeatPasswordView.setBackgroundColor(0x00000000);
        // 添加输入框
        addView(mRepeatPasswordView);
    }

    /** 创建确定按钮 */
    private void createConfirmButton()
    {
        // 创建
        mConfirmButton = new com.velnenix.login.ActionButton(getContext());
        // 调整布局参数
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mConfirmButton.getLayoutParams();
        // The button starts below both 96-px fields plus a 36-px gap, the same spacing step one
        // uses below its single row. The cast assumes the button already carries RelativeLayout
        // params.
        lp.topMargin = CommonTools.px(36) + CommonTools.px(96)*2;
        mConfirmButton.setLayoutParams(lp);
        // 设置文字
        mConfirmButton.setText("完成");
        // 设置点击监听器
        mConfirmButton.setOnClickListener(this);
        // 添加按钮
        addView(mConfirmButton);
    }

    @Override
    public void onClick(View view)
    {
        // 点击确定按钮
        if (view == mConfirmButton)
        {
            resetPassword();
        }
    }

    /** 设置密码 */
    public void resetPassword()
    {
        String password = mPasswordView.getText().toString();
        String repassword = mRepeatPasswordView.getText().toString();
        // A request is sent only when the first field is non-empty and the repeat matches it
        // exactly. So "abc" paired with "abc " is rejected, and an empty pair fails the first
        // check.
        if (password != null&&repassword!=null&&!password.equals("")&&repassword.equals(password))
        {
            // 创建网络请求
            ResetPasswordRequest request = new ResetPasswordRequest(this);
            // registerPhone comes from step one's successful code request; this step has no phone
            // field of its own.
            request.setPhone(ConfigTools.getInstance().registerPhone);
            request.setPassword(password);
            request.setAddress(ConfigTools.getInstance().getUserLocation());
            NetworkManager.getInstance().sendNetworkRequest(request);
        }
        else
        {
            // The same toast covers both an empty password and a mismatch.
            Toast.makeText(CommonTools.APP_CONTEXT, "请检查密码输入是否正确", Toast.LENGTH_SHORT).show();
        }
    }

    /** 发起登录请求 */
    public void sendLoginRequest()
    {
        // 创建网络请求
        LoginRequest request = new LoginRequest(this);
        request.setPhone(ConfigTools.getInstance().registerPhone);
        // The password is read from the field again here, not kept from resetPassword, so it
        // reflects what the field holds when the reset reply arrives.
        request.setPassword(mPasswordView.getText().toString());
        request.setType(1);

        NetworkManager.getInstance().sendNetworkRequest(request);
    }

    // 网络回调接口
    @Override
    public void onNetworkCallback(NetworkRequest request)
    {
        // A network failure on either request only shows a toast. Nothing is retried, and the user
        // stays on this step.
        if (request.isNetworkException())
        {
            // 网络异常
            Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();
        }
        else if (request instanceof ResetPasswordRequest)
        {
            // On success, the login follows at once with the same phone and password. On failure,
            // the toast is the only result and the fields keep their contents.
            ResetPasswordRequest response = (ResetPasswordRequest) request;

            // 设置密码成功
            if (response.result)
            {
                // 显示结果信息
                Toast.makeText(CommonTools.APP_CONTEXT, "设置密码成功", Toast.LENGTH_SHORT).show();

                // 发起登录请求
                sendLoginRequest();
            }
            // 失败,显示消息
            else
            {
                // 显示结果信息
                Toast.makeText(CommonTools.APP_CONTEXT, "设置密码失败", Toast.LENGTH_SHORT).show();
            }
        }
        else if (request instanceof LoginRequest)
        {
            // A non-empty userId is the only test of login success. The other profile fields are
            // stored exactly as returned.
            LoginRequest response = (LoginRequest) request;
            // 登陆成功
            if (response.userId!= null&&!response.userId.equals(""))
            {
                ConfigTools.getInstance().setUserId(response.userId);
                ConfigTools.getInstance().setUserHeadImage(response.userAvatarURL);
                ConfigTools.getInstance().setUserName(response.userNick);
                ConfigTools.getInstance().setUserExpress(response.company);
                ConfigTools.getInstance().setUserGonghao(response.jobNumber);
                ConfigTools.getInstance().setUserPhone(response.mobile);
                // Listeners learn that the user info changed only after every field has been
                // written to ConfigTools.
                PageTools.getInstance().sendBroadcast(PageTools.BROADCAST_MSG_USER_INFO_CHANGED);

                // Removing the three account pages closes the whole sign-in flow, including
                // RegisterPage, which hosts this view.
                PageTools.getInstance().removePage("ForgetPasswordPage");
                PageTools.getInstance().removePage("LoginPage");
                PageTools.getInstance().removePage("RegisterPage");
            }
            else
            {
                Toast.makeText(CommonTools.APP_CONTEXT, "登录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // 设置分割线
        int width = getWidth();
        // The fields have transparent backgrounds, so these two one-pixel lines stand in for their
        // underlines. Each line sits at the bottom edge of a 96-px field, at y 95 and y 191 when
        // px returns its input.
        int y = CommonTools.px(96);
        canvas.drawRect(0, y-1, width, y, CommonTools.getInstance().mPaintLine1);

        // The second line is one field height lower, at the bottom of the repeat field, which
        // starts at its 96-px top margin.
        y = CommonTools.px(96)*2;
        canvas.drawRect(0, y-1, width, y, CommonTools.getInstance().mPaintLine1);
    }
}
