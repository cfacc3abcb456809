/*
 * Holds process-wide screen metrics, the main thread id and the application context, filled once
 * when the first Activity creates the singleton. That constructor also creates the
 * NotificationCenter, ConfigTools, PageTools, NetworkManager and ImageTools singletons, so it must
 * run before code that relies on them. px scales sizes from a 720-pixel-wide design to the real
 * screen width and caches the results. The instance also offers two shared Paint objects and small
 * helpers for phone checks, click throttling, URL encoding and package lookups.
 */
package com.velnenix.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseIntArray;

import com.velnenix.widget.activity.PageTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 一些常用的常量，比如屏幕宽度，高度等
 */
public class CommonTools {

    private static CommonTools mInstance = null;

    public static Context APP_CONTEXT = null;

    /**
     * 这里缓存UI主线程id
     */
    public static long MAIN_THREAD_ID = 0;

    // 以720宽度为设计标准
    public static int SCREEN_WIDTH = 720;
    /**
     * These defaults apply until the constructor replaces them with the display size, after which
     * the height excludes the status bar.
     */
    public static int SCREEN_HEIGHT = 1280;

    public static int MATCH_PARENT = -1;
    public static int WRAP_CONTENT = -2;

    /**
     * 缓存设计稿像素到实际像素的换算结果
     */
    private static SparseIntArray mPxMap = new SparseIntArray();

    /**
     * Ensures the setup in the constructor runs at most once, since every field it fills is
     * static.
     */
    private static boolean mIsSystemInit = false;

    /**
     * Only the first call's Activity is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static CommonTools createInstance(Activity context) {
        if (mInstance == null) {
            mInstance = new CommonTools(context);
        }
        return mInstance;
    }

    /**
     * Returns null until createInstance has run.
     */
    public static CommonTools getInstance() {
        return mInstance;
    }

    private CommonTools(Activity context) {
        if (!mIsSystemInit) {
            mIsSystemInit = true;
            // Keeps the application context rather than the Activity, so the static reference is
            // not tied to this Activity's lifetime.
            APP_CONTEXT = context.getApplicationContext();
            MAIN_THREAD_ID = Thread.currentThread().getId();
            SCREEN_WIDTH = context.getWindowManager().getDefaultDisplay().getWidth();
            SCREEN_HEIGHT = context.getWindowManager().getDefaultDisplay().getHeight();
            // 获取状态栏高度
            Rect frame = new Rect();
            // The top of the visible frame is taken as the status bar height.
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // When the frame reports 0, the height is read by reflection from the platform's
            // internal dimension resource; any failure there is printed and the height stays 0.
            if (statusBarHeight == 0) {
                try {
                    Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                    Object localObject = localClass.newInstance();
                    int statusBarHeightId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                    statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
            // Example: a 1920-pixel display with a 72-pixel status bar leaves SCREEN_HEIGHT at
            // 1848.
            SCREEN_HEIGHT = SCREEN_HEIGHT - statusBarHeight;

            // These are created after APP_CONTEXT is set, which matters because
            // ConfigTools.getInstance falls back to APP_CONTEXT.
            NotificationCenter.createInstance(context);
            ConfigTools.createInstance(context);
            PageTools.createInstance(context);
            NetworkManager.createInstance(context);
            ImageTools.createInstance(context);

            createPaints();
        }
    }

    public void destroy() {
        // Only the px cache is cleared; the static screen values and the singleton stay in place.
        mPxMap.clear();
    }

    /**
     * 按720宽度的设计稿换算为当前屏幕的像素
     */
    public static int px(int px) {
        // SparseIntArray returns 0 for a missing key, so 0 here means not yet computed.
        int result = mPxMap.get(px);
        if (result == 0) {
            // Rounds to nearest for positive input. Example on a 1080-pixel-wide screen: px(30)
            // gives 30 * 1080 / 720.0 + 0.5 = 45.5, cast to 45.
            result = (int) (px * SCREEN_WIDTH / 720.0 + 0.5);
            // A zero result is not stored, so inputs that scale to 0 are recomputed on every call.
            if (result != 0) {
                mPxMap.append(px, result);
            }
        }
        return result;
    }


   public Paint mPaintLine1 = null;
   public Paint mPaintLine2 = null;

    /**
     * Called only from the one-time setup, so both paints stay null on an instance built without
     * it.
     */
    private void createPaints() {
        mPaintLine1 = new Paint();
        mPaintLine1.setAntiAlias(true);
        mPaintLine1.setColor(Color.parseColor("#cccccc"));
        mPaintLine1.setStyle(Paint.Style.FILL_AND_STROKE);

        mPaintLine2 = new Paint();
        mPaintLine2.setAntiAlias(true);
        mPaintLine2.setColor(Color.parseColor("#eeeeee"));
        mPaintLine2.setStyle(Paint.Style.FILL);
    }


    //该程序为顾客版本
    public boolean isCustomerApp(){
        return true;
    }


    /**
     * 验证是否为手机号
     *
     * @param phoneNum
     * @return
     */
    public boolean isPhoneNumber(String phoneNum) {
        // Null input or any length other than 11 fails before the pattern is compiled.
        if (phoneNum != null && phoneNum.length() == 11) {
            // Needs a leading 1 and one of the listed prefixes; [0-3[5-9]] is a Java class union
            // allowing 0 to 3 and 5 to 9. Example: 13812345678 matches through [3][0-9]{9}, while
            // 14612345678 fails because 4 must be followed by 5 or 7.
            String mobile = "^[1](([3][0-9]{9}$)|(4[57][0-9]{8}$)|([5][0-3[5-9]][0-9]{8}$)|([8][0-9]{9}$)|(7[08][0-9]{8}$))";
            Pattern mPattern = Pattern.compile(mobile);
            Matcher mMatcher = mPattern.matcher(phoneNum);
            return mMatcher.matches();
        } else {
            return false;
        }
    }

    private long lastClickTime = 0;

    /**
     * Returns true for any call within 3000 ms of the last accepted click, and such calls do not
     * move lastClickTime. Example: accepted at t=0, taps at 2000 and 3500 return true and then
     * false.
     */
    public boolean isFastDoubleClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // An elapsed time of 0 or less, as when the clock is set back, counts as a new click.
        if (0 < elapsedTime && elapsedTime < 3000) {
            flag = true;
        } else {
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * Returns null for null input or when UTF-8 is reported unsupported; spaces become + as
     * URLEncoder produces.
     */
    public String urlEncode2UTF_8(String info) {
        String res = null;
        if (info == null) {
            return res;
        }
        try {
            res = URLEncoder.encode(info, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 本应用的版本，取自清单给出的包信息
     */
    public String getAppVersionCode() {
        try {
            // Returns the manifest's versionName, not the numeric version code, and an empty
            // string on any lookup failure.
            return APP_CONTEXT.getPackageManager().getPackageInfo(APP_CONTEXT.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 检查某个应用是否安装
     * @param packageName 应用程序包名
     * @return true—安装 ，false-没有安装
     */
    public boolean isApplicationInstalled(String packageName) {
        PackageInfo pi = null;
        try {
            // getPackageInfo throws when the package is absent, so any caught exception is read as
            // not installed.
            pi = APP_CONTEXT.getPackageManager().getPackageInfo(packageName, 0);
        }catch (Exception e){
            pi = null;
            e.printStackTrace();
        }
        return pi != null;
    }
}
