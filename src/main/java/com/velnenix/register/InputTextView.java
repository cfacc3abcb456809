/*
 * Builds a single-line input row from three parts: an optional icon on the left, an EditText that
 * fills the row, and a clear button pinned to the right that shows only while there is text. The
 * row listens to its own EditText as a TextWatcher and to the clear button as a click listener.
 * Typing shows the button, and a click empties the field, which hides the button again. Callers
 * add the icon with setImageResource after construction and can turn on a bottom divider drawn in
 * onDraw. Calling destroy releases the images and unregisters the watcher.
 */
package com.velnenix.register;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;

/** 输入框视图 */
public class InputTextView extends RelativeLayout implements TextWatcher,View.OnClickListener
{
    // 入口图标
    private MyImageView mImageView = null;
    // 输入框
    private EditText mEditText = null;
    // 清空按钮
    private MyImageView mClearButton = null;
    // 分割线
    private Paint mLinePaint = null;
    // 画线标识
    private boolean mDrawDivider = false;

    /**
     * 构造函数
     *
     * @param context   上下文
     */
    public InputTextView(Context context)
    {
        super(context);
        // 设置布局参数
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96));
        // 设置布局参数
        setLayoutParams(lp);
        // 设置背景颜色
        setBackgroundColor(0xffffffff);
        // 创建输入框
        createEditTextView();
        // 创建清空按钮
        createClearButton();
        // 创建画笔
        creatPaint();
    }

    /** 销毁 */
    public void destroy()
    {
        // mImageView exists only after setImageResource has been called with a non-zero id, so it
        // may still be null here.
        if (mImageView!=null)
        {
            mImageView.destroy();
        }
        if (mClearButton!=null)
        {
            mClearButton.destroy();
        }
        if (mEditText!=null)
        {
            // Unregistering the watcher stops later text changes from toggling the clear button
            // once the row is torn down.
            mEditText.removeTextChangedListener(this);
        }
    }

    /**
     * 设置提示文字
     * @param hintText  提示文字
     */
    public void setHint(String hintText)
    {
        mEditText.setHint(hintText);
    }

    /**
     * 设置输入内容
     * @param text  输入内容
     */
    public void setText(String text)
    {
        mEditText.setText(text);
    }

    /**
     * 设置文本颜色
     * @param textColor  颜色值
     */
    public void setTextColor(int textColor)
    {
        mEditText.setTextColor(textColor);
    }

    /**
     * 获取文字
     * @return 文字
     */
    public String getText()
    {
        // Converts the editable content to a String. An empty field gives an empty string, not
        // null.
        return mEditText.getText().toString();
    }

    /**
     * 设置文字转换方式
     * @param transformationMethod 转换方式
     */
    public void setTransformationMethod(TransformationMethod transformationMethod)
    {
        mEditText.setTransformationMethod(transformationMethod);
    }

    /**
     * 设置入口图标
     * @param resourceId   图标资源
     */
    public void setImageResource(int resourceId)
    {
        // A zero resource id leaves the row without an icon, and the EditText keeps starting at
        // the parent's left edge. Each non-zero call adds a new icon view and replaces the
        // reference held in mImageView.
        if (resourceId!= 0)
        {
            // 设置入口图标
            mImageView = new MyImageView(getContext());
            // 设置布局参数
            RelativeLayout.LayoutParams image_lp = new RelativeLayout.LayoutParams(CommonTools.px(36), CommonTools.px(40));
            image_lp.leftMargin = CommonTools.px(64);
            image_lp.topMargin = CommonTools.px(28);
            mImageView.setLayoutParams(image_lp);
            // The fixed id 1000 is the target of the RIGHT_OF rule below. No other child here is
            // given an id.
            mImageView.setId(1000);
            mImageView.setInfo(resourceId, false);
            mImageView.display();
            addView(mImageView);
            // 调整输入框参数
            RelativeLayout.LayoutParams edit_lp = (RelativeLayout.LayoutParams) mEditText.getLayoutParams();
            // Placing the EditText to the right of the icon means its 24-px left margin is
            // measured from the icon's right edge, not from the parent's edge.
            edit_lp.addRule(RelativeLayout.RIGHT_OF, 1000);
            mEditText.setLayoutParams(edit_lp);
        }
    }

    /** 创建输入框 */
    private void createEditTextView()
    {
        // 创建
        mEditText = new EditText(getContext());
        // 调整布局参数
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
        // These margins are the only spacing when no icon is set. The EditText spans the full
        // width, so the clear button, added later, is drawn over its right end.
        lp.leftMargin = CommonTools.px(24);
        lp.rightMargin = CommonTools.px(24);
        mEditText.setLayoutParams(lp);
        // 设置字号
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
        // 设置字体颜色
        mEditText.setTextColor(0xff000000);
        // 设置提示文字颜色
        mEditText.setHintTextColor(Color.parseColor("#aaaaaa"));
        // 设置单行显示
        mEditText.setSingleLine(true);
        // 设置对齐方式
        mEditText.setGravity(Gravity.LEFT | Gravity.CENTER);
        // 设置输入类型
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // 内容监听器
        mEditText.addTextChangedListener(this);
        // 添加输入框
        addView(mEditText);
    }

    /** 创建清空按钮 */
    private void createClearButton()
    {
        // 创建
        mClearButton = new MyImageView(getContext());
        // 调整布局参数
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.px(32), CommonTools.px(32));
        // Pinned to the right with a 32-px top margin, the 32-px icon sits vertically centred in
        // the 96-px row: 32 + 32 + 32 = 96.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.topMargin = CommonTools.px(32);
        lp.rightMargin = CommonTools.px(64);
        mClearButton.setLayoutParams(lp);
        // 设置图片
        mClearButton.setInfo(R.drawable.text_clear_button, false);
        // 设置默认不显示
        mClearButton.setVisibility(View.GONE);
        // 设置点击监听器
        mClearButton.setOnClickListener(this);
        // 添加清空按钮
        addView(mClearButton);
    }

    /** 创建画笔 */
    private void creatPaint()
    {
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#cccccc"));
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Runs on every change, including setText calls: the first typed character shows the clear
        // button, and deleting the last one hides it.
        if (s.length()==0)
        {
            mClearButton.setVisibility(View.GONE);
        }
        else
        {
            mClearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    /**
     * 绘制分割线
     * @param draw      绘制
     */
    public void drawDivider(boolean draw)
    {
        mDrawDivider = draw;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The divider stays off until drawDivider(true) is called. Changing the flag does not
        // redraw by itself; it is read on the next draw.
        if (mDrawDivider)
        {
            // 绘制分割线
            int left = CommonTools.px(64);
            int right = getWidth();
            int bottom = getHeight();
            // Draws a one-pixel strip along the bottom edge; with a height of 96 it covers y 95 to
            // 96.
            int top = bottom-1;
            // The right end is the width minus the left inset, so the line is indented equally on
            // both sides. For example, a 720-px width with a 64-px inset gives a line from x 64 to
            // 656.
            canvas.drawRect(left, top, right-left, bottom, mLinePaint);
        }
    }

    /**
     * Only the clear button registers this listener. Emptying the text fires onTextChanged with
     * length 0, which hides the button again.
     */
    @Override
    public void onClick(View v)
    {
        // 清空输入框
        mEditText.setText("");
    }
}
