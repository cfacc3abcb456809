/*
 * Hosts the home screen, which is a tabbed FirstPageView, inside a Page. It forwards resume and
 * pause to JPush, passes user-info and order-search broadcasts to the view, and hands on
 * cancel-order messages and scan results. Back needs a second press within one second to leave the
 * page.
 */
package com.velnenix.first;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.activity.Page;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

// 首页（发货，查快递，我的等功能）
public class FirstPage extends Page {
    private FirstPageView mView = null;
    private long mLastPressedTime = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mView = new FirstPageView(this);        
        setContentView(mView);        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the view detach its menu bar listener and release the tab items.
        mView.destroy();        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(FirstPage.this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(FirstPage.this);
    }
    
    @Override
    public void onBackPressed() {
        // Example: presses at 5000 ms and 5600 ms differ by 600, which is not over 1000, so the
        // page goes back. Presses at 5000 and 6200 differ by 1200, so the toast shows again and
        // the timer restarts. The field starts at 0, so the first press always shows the toast.
        long cur = System.currentTimeMillis();
        if (cur - mLastPressedTime > 1000) {
            Toast.makeText(CommonTools.APP_CONTEXT, "再按一次退出系统~", Toast.LENGTH_SHORT).show();
            mLastPressedTime = cur;
        } else {   
            PageTools.getInstance().back();
        }
    }
    
    @Override
    public void onReceiveBroadcast(int key) {
        if (key == PageTools.BROADCAST_MSG_USER_INFO_CHANGED) {
            mView.userStateChanged();
        } else if (key == PageTools.BROADCAST_MSG_SEARCH_ORDER_STATE) {
            mView.searchOrderStateChanged();
        }
    }    
    
    @Override
    public void onReceiveMessage(HashMap<String, Object> msg) {
        // Only the "CancelOrderInfo" entry is used, and it is cast to OrderListItemInfo. A null
        // value is ignored.
        if (null != msg && msg.containsKey("CancelOrderInfo")) {
            OrderListItemInfo info = (OrderListItemInfo) msg.get("CancelOrderInfo");
            if (info != null) {
                mView.setWillCancelOrderInfo(info);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text is read from the "result" extra.
        if(resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();  
            String scanResult = bundle.getString("result");
            mView.setSearChViewEVText(scanResult);
        }
     }
}
