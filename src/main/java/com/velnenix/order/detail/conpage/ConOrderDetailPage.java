/*
 * Activity page that shows the details of one order through a ConOrderDetailPageView and passes
 * its lifecycle calls, broadcasts and activity results on to that view. The order comes either
 * from a notification intent that carries only an order id, or from a parcelable extra. onCreate
 * creates the view and hands it the order, and every later callback relies on that view.
 */
package com.velnenix.order.detail.conpage;

import android.content.Intent;
import android.os.Bundle;

import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.widget.activity.Page;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

public class ConOrderDetailPage extends Page
{
	private ConOrderDetailPageView orderDetailPageView = null;
	
	private OrderListItemInfo mOrderInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		// A notification intent carries only the order id, so a bare info object is built here;
		// the view later copies expressId into it from the fetched detail.
		if (intent.getAction() != null && intent.getAction().equals("com.velnenix.openConsumerOrderDetailNotification"))
		{
			mOrderInfo = new OrderListItemInfo();
			mOrderInfo.orderId = intent.getStringExtra("orderId");
		}
		else
		{
			// Any other launch must carry an "OrderDetailInfo" parcelable extra, because
			// getExtras() is dereferenced without a check.
			mOrderInfo = intent.getExtras().getParcelable("OrderDetailInfo");
		}
		
		
		orderDetailPageView = new ConOrderDetailPageView(this);			
		orderDetailPageView.setInfo(mOrderInfo);
	
		setContentView(orderDetailPageView);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		orderDetailPageView.destroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
			
		orderDetailPageView.display();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		orderDetailPageView.hide();
	}

	/**
	 * BROADCAST_MSG_ORDER_DATA_CHANGE is sent after a successful cancel. Re-sending setInfo with
	 * the same object reloads the details, which now show the cancelled state.
	 */
	@Override
	public void onReceiveBroadcast(int id)
	{
		if (id == PageTools.BROADCAST_MSG_ORDER_DATA_CHANGE)
		{
			orderDetailPageView.setInfo(mOrderInfo);

		}
	}
	
	@Override
	public void onReceiveMessage(HashMap<String, Object> hashMap)
	{

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result is read; its "result" string goes into the view's number input
		// field.
		if(resultCode == RESULT_OK)
		{
			Bundle bundle = data.getExtras();
			String inputData = bundle.getString("result");
			orderDetailPageView.setSanRes2InputView(inputData);
		}
	}
}
