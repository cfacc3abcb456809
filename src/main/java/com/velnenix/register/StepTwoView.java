/*
 * Second registration screen: shows the phone number from ConfigTools next to a title, an input
 * for the six-digit code, a resend link and a submit button, with divider lines drawn in onDraw.
 * Tapping the resend link sends a GetValidateCodeRequest and tapping submit sends a
 * SendValidateCodeRequest; both answers come back through onNetworkCallback. A Handler-driven
 * countdown in mTimeCount blocks the resend link for 60 seconds after the view is built and after
 * each successful resend, and either request stops it. A passed code check saves the phone to
 * ConfigTools and asks the register page to move to step 3.
 */
package com.velnenix.register;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.login.ActionButton;
import com.velnenix.register.request.GetValidateCodeRequest;
import com.velnenix.register.request.SendValidateCodeRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

/**
 * 注册第二步，输入短信收到的验证码
 */
public class StepTwoView extends RelativeLayout implements View.OnClickListener, NetworkListener
{
    private TextView mPhoneTitleView = null; // “验证码短信已发送到”标题栏
    /**
     * Fixed id given to the title so the phone field's RIGHT_OF rule can find it; changing it
     * means changing both places.
     */
    private final static int PHONE_TITLE_ID = 100; // 标题ID
    private EditText mPhoneEditView = null; // 手机号码栏

    private EditText mValidView = null; // 验证码栏
    private TextView mValidTimeView = null; // 重新获取验证码栏

    private ActionButton mTijiaoTextView = null; // 提交btn

    /**
     * Children are laid out in 96px rows: title and phone field in the first row, code field and
     * resend link in the second, and the button below both; onDraw assumes the same row height.
     */
    public StepTwoView(Context context)
    {
        super(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
        lp.topMargin = CommonTools.px(96);
        setLayoutParams(lp);
        setBackgroundColor(Color.WHITE);

        createPhoneView();
        createValidView();
        createConfirmButton();

        // mHandler is assigned here, after the field initializer at its declaration has already
        // run, so startTimer finds a live Handler; the countdown starts at once, so the resend
        // link is disabled for the first 60 seconds.
        mHandler = new Handler();
        startTimer();
    }

    /**
     * 创建手机号码输入框
     */
    private void createPhoneView()
    {
        mPhoneTitleView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(CommonTools.WRAP_CONTENT, CommonTools.px(96));
        lp.leftMargin = CommonTools.px(64);
        mPhoneTitleView.setLayoutParams(lp);
        mPhoneTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        mPhoneTitleView.setTextColor(Color.parseColor("#666666"));
        mPhoneTitleView.setIncludeFontPadding(false);
        mPhoneTitleView.setText("验证码短信已发送到 ");
        mPhoneTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mPhoneTitleView.setId(PHONE_TITLE_ID);
        mPhoneTitleView.setPadding(0, 0, 0, 0);
        addView(mPhoneTitleView);

        mPhoneEditView = new EditText(getContext());
        RelativeLayout.LayoutParams edit_lp = new RelativeLayout.LayoutParams(CommonTools.px(340), CommonTools.px(96));
        edit_lp.addRule(RelativeLayout.RIGHT_OF, PHONE_TITLE_ID);
        edit_lp.rightMargin = CommonTools.px(24);
        mPhoneEditView.setLayoutParams(edit_lp);
        mPhoneEditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        mPhoneEditView.setTextColor(Color.parseColor("#666666"));
        mPhoneEditView.setSingleLine(true);
        mPhoneEditView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mPhoneEditView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Prefilled from the phone stored in ConfigTools but still editable; whatever is in the
        // field is what every request sends.
        mPhoneEditView.setText(ConfigTools.getInstance().registerPhone);
        mPhoneEditView.setBackgroundColor(Color.TRANSPARENT);
        mPhoneEditView.requestFocus();
        addView(mPhoneEditView);
    }

    /**
     * 创建验证码输入框
     */
    private void createValidView()
    {
        mValidView = new EditText(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96));
        lp.leftMargin = CommonTools.px(64);
        lp.rightMargin = CommonTools.px(64);
        lp.topMargin = CommonTools.px(96);
        mValidView.setLayoutParams(lp);
        mValidView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        mValidView.setTextColor(Color.parseColor("#666666"));
        mValidView.setHintTextColor(Color.parseColor("#aaaaaa"));
        mValidView.setSingleLine(true);
        mValidView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mValidView.setInputType(InputType.TYPE_CLASS_TEXT);
        mValidView.setHint("6位数字验证码");
        mValidView.setIncludeFontPadding(false);
        mValidView.setBackgroundColor(Color.TRANSPARENT);
        mValidView.setPadding(0, 0, 0, 0);
        addView(mValidView);

        // The resend link is pinned to the right edge of the second row in a 200px column, over
        // the right end of the full-width code field; onDraw's vertical line marks the split.
        mValidTimeView = new TextView(getContext());
        RelativeLayout.LayoutParams valid_time_lp = new RelativeLayout.LayoutParams(CommonTools.px(200), CommonTools.px(96));
        valid_time_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        valid_time_lp.topMargin = CommonTools.px(96);
        mValidTimeView.setLayoutParams(valid_time_lp);
        mValidTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
        mValidTimeView.setSingleLine(true);
        mValidTimeView.setGravity(Gravity.CENTER);
        mValidTimeView.setTextColor(Color.parseColor("#464646"));
        mValidTimeView.setOnClickListener(this);
        mValidTimeView.setText("点击重新获取");
        addView(mValidTimeView);
    }

    /**
     * 创建提交按钮
     */
    private void createConfirmButton()
    {
        mTijiaoTextView = new ActionButton(getContext());
        // Reuses the layout params ActionButton gives itself, so that class must already hold a
        // RelativeLayout.LayoutParams or this cast fails; 36 + 96 * 2 puts the button 36px below
        // the two rows.
        LayoutParams lp = (LayoutParams) mTijiaoTextView.getLayoutParams();
        lp.topMargin = CommonTools.px(36) + CommonTools.px(96) * 2;
        mTijiaoTextView.setLayoutParams(lp);
        mTijiaoTextView.setText("提交");
        mTijiaoTextView.setOnClickListener(this);
        addView(mTijiaoTextView);
    }

    @Override
    public void onClick(View v)
    {
        if (v == mTijiaoTextView)
        {
            sendValidateCode();
        } else if (v == mValidTimeView && mTimeCount == 0)
        {
            String phone = mPhoneEditView.getText().toString();
            if (phone == null || phone.equals("") || !CommonTools.getInstance().isPhoneNumber(phone))
            {
                Toast.makeText(CommonTools.APP_CONTEXT, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
                return;
            }

            getValidateCode();
        }
    }

    /**
     * 获取验证码
     *
     */
    private void getValidateCode()
    {
        // Stopping first resets mTimeCount to zero, so the startTimer call on success begins a
        // fresh 60-second count instead of resuming an old one.
        stopTimer();

        GetValidateCodeRequest request = new GetValidateCodeRequest(this);
        request.setPhone(mPhoneEditView.getText().toString());
        // Type 1 is passed explicitly because the request's own default is not sent unless setType
        // is called.
        request.setType(1);
        NetworkManager.getInstance().sendNetworkRequest(request);
    }

    /**
     * 发送验证码校验
     *
     */
    public void sendValidateCode()
    {
        String validValue = mValidView.getText().toString();
        // Only the length is checked here, so any six characters pass, not only digits.
        if (validValue == null || validValue.length() != 6)
        {
            Toast.makeText(CommonTools.APP_CONTEXT, "请输入6位验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stopping the countdown here makes the resend link usable again while the check is in
        // flight.
        stopTimer();

        // 发送验证码校验
        SendValidateCodeRequest request = new SendValidateCodeRequest(this);
        request.setPhone(mPhoneEditView.getText().toString());
        request.setValidateCode(mValidView.getText().toString());
        NetworkManager.getInstance().sendNetworkRequest(request);
    }

    @Override
    public void onNetworkCallback(NetworkRequest request)
    {
        // A transport failure shows one toast and returns, so nothing is stored and the countdown
        // stays stopped.
        if (request.isNetworkException())
        {
            Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();
            return;
        }

        if (request instanceof GetValidateCodeRequest)
        {
            GetValidateCodeRequest response = (GetValidateCodeRequest) request;
            // The toast shows the server's errorMsg if there is one, otherwise success, regardless
            // of result; only result decides whether the code is stored and the countdown
            // restarts.
            if (response.errorMsg != null && !"".equals(response.errorMsg))
            {
                Toast.makeText(CommonTools.APP_CONTEXT, response.errorMsg, Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(CommonTools.APP_CONTEXT, "获取验证码成功", Toast.LENGTH_SHORT).show();
            }

            if (response.result)
            {
                ConfigTools.getInstance().validateCode = response.validate;
                startTimer();
            }
        } else if (request instanceof SendValidateCodeRequest)
        {
            SendValidateCodeRequest response = (SendValidateCodeRequest) request;
            // The phone in the field is saved whether the check passed or not.
            ConfigTools.getInstance().registerPhone = mPhoneEditView.getText().toString();
            if (response.result)
            {
                Toast.makeText(CommonTools.APP_CONTEXT, "发送验证码成功", Toast.LENGTH_SHORT).show();
                changeStep();
            } else
            {
                Toast.makeText(CommonTools.APP_CONTEXT, "发送验证码失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Handler mHandler = null;
    /**
     * Seconds left on the resend countdown; zero means idle and is the only value at which onClick
     * allows a resend.
     */
    private int mTimeCount = 0;
    /**
     * One tick per second: decrement, and while the count is still above zero show it greyed and
     * reschedule; at zero restore the clickable label. Starting from 60 the label shows 59 down to
     * 1, and the link returns after the 60th tick.
     */
    private Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            mTimeCount--;
            if (mTimeCount > 0)
            {
                mValidTimeView.setText("重新获取(" + mTimeCount + ")");
                mValidTimeView.setTextColor(Color.parseColor("#aaaaaa"));
                startTimer();
            } else
            {
                mValidTimeView.setText("点击重新获取");
                mValidTimeView.setTextColor(Color.parseColor("#464646"));
            }
        }
    };

    public void startTimer()
    {
        // A running count is kept, so a call mid-countdown only re-arms the next tick;
        // removeCallbacks first keeps at most one tick pending.
        if (mTimeCount == 0)
        {
            mTimeCount = 60;
        }
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 1000l);
    }

    private void stopTimer()
    {
        // With the count at zero and the pending tick removed, onClick treats the link as idle
        // right away.
        mTimeCount = 0;
        mHandler.removeCallbacks(mRunnable);
        mValidTimeView.setText("点击重新获取");
        mValidTimeView.setTextColor(Color.parseColor("#464646"));
    }

    /**
     * 跳转到下一步
     */
    private void changeStep()
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends the key changeStep with value 3 to the page registered as RegisterPage through
        // PageTools.
        params.put("changeStep", 3);
        PageTools.getInstance().sendMessage("RegisterPage", 0, params);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int width = getWidth();
        int px96 = CommonTools.px(96);
        int px200 = CommonTools.px(200);
        // One-pixel lines along the bottom of the first and second rows (if px(96) is 96, y 95 to
        // 96 and 191 to 192), then a vertical line over the second row at the left edge of the
        // 200px resend column.
        canvas.drawRect(0, px96 - 1, width, px96, CommonTools.getInstance().mPaintLine1);
        canvas.drawRect(0, px96 * 2 - 1, width, px96 * 2, CommonTools.getInstance().mPaintLine1);
        canvas.drawRect(width - px200 - 1, px96, width - px200, px96 * 2, CommonTools.getInstance().mPaintLine1);
    }
}
