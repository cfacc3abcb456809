/*
 * Result page for one tracking lookup. setInfo takes the carrier id and the number from a Bundle
 * and sends a SearchExpressRequest with this view as its listener. onNetworkCallback then does one
 * of three things: it shows a network toast; or it fills the header and the state list, saves the
 * result to the history in ConfigTools and broadcasts a search-state message through PageTools;
 * or, when nothing was parsed, it shows an invalid-number toast. The list holds both the order-id
 * header and the state rows.
 */
package com.velnenix.search.result;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.search.info.ExpressSearchInfo;
import com.velnenix.search.request.SearchExpressRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class SearchResultView extends RelativeLayout 
implements NavigationBar.OnLeftButtonClickListener, NetworkListener {
	
	private NavigationBar mNavigationBar = null;
	
	private SearchOrderIdView mOrderIdView = null;
	
	private SearchOrderStateView mListView = null;
	
	private SearchOrderStateAdapter mListAdapter = null;
	
	private ExpressSearchInfo mInfo = null;
	
	private String mExpressId = null;
	
	private String mExpressNo = null;

	public SearchResultView(Context context) {
		super(context);
		setBackgroundColor(0xFFEEEEEE);
		
		createNavigationBar();
		// The list must exist before createOrderIdView adds its header to it. The header is also
		// added before setAdapter, which older ListView versions require.
		createListView();
		createOrderIdView();
		
		mListAdapter = new SearchOrderStateAdapter(context);
		mListView.setAdapter(mListAdapter);
	}
	
	public void setInfo(Bundle params) {
		mExpressId = params.getString("expressId");
		mExpressNo = params.getString("expressNo");
		sendSearchRequest();
	}
	
	private void sendSearchRequest() {
		SearchExpressRequest request = new SearchExpressRequest(this);
		request.setExpressId(mExpressId);
		request.setExpressNo(mExpressNo);
		if (CommonTools.getInstance().isCustomerApp()) {
			request.setAppType("1");
		} else {
			request.setAppType("2");
		}
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		// A network failure only shows a toast and leaves the page as it was.
		if (request.isNetworkException()) {
			Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力呀，等会儿再试试吧~", 
					Toast.LENGTH_SHORT).show();
		} else if (request instanceof SearchExpressRequest) {
			SearchExpressRequest response = (SearchExpressRequest) request;
			if (response.searchInfo != null) {
				mInfo = response.searchInfo;
				// The number sent in the request replaces any number from the reply, so the header
				// and the history show the number that was searched.
				mInfo.expressNo = mExpressNo;
				mOrderIdView.setInfo(mInfo);
				mListAdapter.setInfo(mInfo);
				
				// The result is saved to the history and the broadcast is sent only when a reply
				// was parsed; an invalid reply saves nothing.
				ConfigTools.getInstance().addExpressHistory(mInfo);
				PageTools.getInstance().sendBroadcast(PageTools.BROADCAST_MSG_SEARCH_ORDER_STATE);
			} else {
				Toast.makeText(getContext(), "面单号码查询无效", 
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void createListView() {
		mListView = new SearchOrderStateView(getContext());
		addView(mListView);
	}

	private void createOrderIdView() {
		mOrderIdView = new SearchOrderIdView(getContext());
		mListView.addHeaderView(mOrderIdView);
	}
	
	private void createNavigationBar() {
		mNavigationBar = new NavigationBar(getContext());
		NavigationInfo info = new NavigationInfo();
		info.leftIconResource = R.drawable.back_icon_40x40;
		info.title = "查询结果";
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnLeftButtonClickListener(this);
		addView(mNavigationBar);
	}

	@Override
	public void onLeftButtonClick(View v) {
		PageTools.getInstance().back();
	}

}
