/*
 * Lays out the registration screen: a navigation bar with a back icon and a login link, and below
 * it one step view at a time. changeStep creates each step only when it is reached. Moving forward
 * hides the previous step's view and adds the next one, so every step view already created stays a
 * child. The left button goes back through PageTools, and the right button opens the login page.
 */
package com.velnenix.register;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

/** 注册视图 */
public class RegisterView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener,NavigationBar.OnRightButtonClickListener
{
    // 导航栏
    private NavigationBar mNavigationBar = null;
    // 第一步
    private StepOneView mStepOneView = null;
    // 第二步
    private StepTwoView mStepTwoView = null;
    // 第三步
    private StepThreeView mStepThreeView = null;
    // 当前步骤
    private int mStep = 0;

    /** 构造函数 */
    public RegisterView(Context context)
    {
        // 调用基类函数
        super(context);
        // 设置背景颜色
        setBackgroundColor(0xffffffff);
        // 创建导航栏
        createNavigationBar();
        // 初始化: 每一步在轮到它时才创建
        changeStep(1);
    }

    /** 创建导航栏 */
    private void createNavigationBar()
    {
        // 创建导航栏
        mNavigationBar = new NavigationBar(getContext());
        // 设置导航栏样式
        NavigationInfo info = new NavigationInfo();
        info.leftIconResource = R.drawable.back_icon_40x40;
        info.title = "注册";
        info.rightText="登陆";
        mNavigationBar.setInfo(info);
        // 设置导航栏响应接口
        mNavigationBar.setOnLeftButtonClickListener(this);
        // Both listeners are this view, so the bar's left and right taps arrive in
        // onLeftButtonClick and onRightButtonClick below.
        mNavigationBar.setOnRightButtonClickListener(this);
        addView(mNavigationBar);
    }

    /** 创建第一步视图 */
    private void createStepOneView()
    {
        mStepOneView = new StepOneView(getContext());
        // 添加视图
        addView(mStepOneView);
    }
    /** 创建第二步视图 */
    private void createStepTwoView()
    {
        mStepTwoView = new StepTwoView(getContext());
        // 添加视图
        addView(mStepTwoView);
    }
    /** 创建第三步视图 */
    private void createStepThreeView()
    {
        mStepThreeView = new StepThreeView(getContext());
        addView(mStepThreeView);
    }
    // 改变步骤
    public void changeStep(int step)
    {
        // Steps must arrive in order 1, 2, 3. Step 2 hides the view made for step 1, and step 3
        // hides the step 2 view, so skipping ahead dereferences a null field. Any other number
        // only updates mStep, and repeating a step adds another view.
        mStep = step;
        switch (mStep)
        {
            case 1:
            {
                createStepOneView();
            }break;
            case 2:
            {
                mStepOneView.setVisibility(GONE);
                createStepTwoView();
            }break;
            case 3:
            {
                mStepTwoView.setVisibility(GONE);
                createStepThreeView();
            }break;
        }
    }

    @Override
    public void onRightButtonClick(View view)
    {
        PageTools.displayPage("LoginPage", null);
    }

    @Override
    public void onLeftButtonClick(View view)
    {
        PageTools.getInstance().back();
    }
}
