/*
 * Builds the standard full-width action button: a text view 96 px tall, inset 64 px on each side,
 * with white centred text on an orange fill. It creates its own RelativeLayout params, so a caller
 * can fetch them with a cast, change the margins and then add the button to a RelativeLayout.
 */
package com.velnenix.register;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

/** 操作按钮 */
public class ActionButton extends TextView
{
    /**
     * 构造函数
     *
     * @param context   上下文
     */
    public ActionButton(Context context)
    {
        super(context);
        // 设置布局参数
        RelativeLayout.LayoutParams lp;
        // 按钮
        lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96));
        lp.leftMargin = CommonTools.px(64);
        lp.rightMargin = CommonTools.px(64);
        setLayoutParams(lp);
        // 设置背景颜色
        setBackgroundColor(Color.parseColor("#ff9e0d"));
        // 设置字体颜色
        setTextColor(0xffffffff);
        // 设置字体大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
        // 设置对齐方式
        setGravity(Gravity.CENTER);
        // 设置字体属性
        setIncludeFontPadding(false);
    }
}
