/*
 * Opens one order's detail screen. It reads the order passed in the starting intent, hands it to a
 * page view, and forwards the page lifecycle to that view: display on resume, hide on pause and
 * destroy on destroy.
 */
package com.velnenix.order.detail.xgpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.widget.activity.Page;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

public class XGOrderDetailPage extends Page {
	private XGOrderDetailPageView orderDetailPageView = null;
	private OrderListItemInfo mOrderInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderDetailPageView = new XGOrderDetailPageView(this);
		Intent intent = getIntent();
		// The starting intent must carry extras holding a parcelable under "OrderDetailInfo". The
		// same object is kept in mOrderInfo so that later broadcasts can reapply it.
		mOrderInfo = intent.getExtras().getParcelable("OrderDetailInfo");
		orderDetailPageView.setInfo(mOrderInfo);
		this.setContentView(orderDetailPageView);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		orderDetailPageView.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		orderDetailPageView.display();
	}

	@Override
	public void onPause() {
		super.onPause();
		orderDetailPageView.hide();
	}

	@Override
	public void onReceiveMessage(HashMap<String, Object> message) {
	}
	
	@Override
	public void onReceiveBroadcast(int msgId){
		switch(msgId){
		// An order change reapplies the stored info; it does not reload it.
		case PageTools.BROADCAST_MSG_ORDER_DATA_CHANGE:
			orderDetailPageView.setInfo(mOrderInfo);
			break;
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only a RESULT_OK reply is used, and its "result" extra string goes to the page view
        // through setSanRes2InputView. Any other result code is ignored.
        if(resultCode == Activity.RESULT_OK){
            String result = data.getExtras().getString("result");
            
            orderDetailPageView.setSanRes2InputView(result);
        }
    }
}
