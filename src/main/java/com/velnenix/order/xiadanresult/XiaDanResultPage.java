/*
 * Shows the order result screen: onCreate reads a boolean from the launching intent and hands it
 * to XiaDanResultPageView, which picks the success or failure layout. onResume calls the view's
 * display() and onDestroy forwards to its destroy().
 */
package com.velnenix.order.xiadanresult;

import android.content.Intent;
import android.os.Bundle;

import com.velnenix.widget.activity.Page;

import java.util.HashMap;

public class XiaDanResultPage extends Page {

    private XiaDanResultPageView mPageView = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent resultIntent = getIntent();
        // Expects the intent to carry extras; a missing "XiaDanResult" key reads as false and so
        // shows the failure layout.
        boolean value = resultIntent.getExtras().getBoolean("XiaDanResult");

        mPageView = new XiaDanResultPageView(this);


        mPageView.setInfo(value);
        setContentView(mPageView);


    }

    public void onDestroy() {
        super.onDestroy();
        mPageView.destroy();
    }

    public void onResume() {
        super.onResume();
        // Usually has no effect, because setInfo already set the view's display flag; it acts only
        // if hide() cleared the flag in between.
        mPageView.display();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReceiveMessage(HashMap<String, Object> aMessageHash) {
    }

    @Override
    public void onReceiveBroadcast(int state) {
    }
}
