/*
 * Shows one consumer's order list in a pull-to-refresh container, loading it page by page over the
 * network and showing either the list or a blank page. Every load goes through getInfoArrRequest,
 * which stamps the request with the current pageNum and orderStatus. When the reply arrives,
 * onNetworkCallback reads mark to decide what it means: 3 for a fresh load from the constructor,
 * updateData or setOrderStatus, 1 for a header pull, and 2 for a footer pull that appends the next
 * page. Fresh loads replace the adapter contents. Footer pulls append, and they step pageNum back
 * when the page fails, is empty or lies past the end, so that the same page is asked for again.
 */
package com.velnenix.order.myorder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.velnenix.order.myorder.adapter.ConsumerOrderListAdapter;
import com.velnenix.order.myorder.request.MyOrderListRequest;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.blankpageview.BlankPageView;
import com.velnenix.widget.pulltorefresh.PullToRefreshContentView;

import java.util.HashMap;

public class ConOrderListView extends PullToRefreshContentView implements NetworkListener, PullToRefreshContentView.OnFooterRefreshListener, PullToRefreshContentView.OnHeaderRefreshListener
{
	private Context mContext = null;
	private ListView mListView = null;
	private ConsumerOrderListAdapter mAdapter = null;
	/**
	 * Zero-based index of the page last asked for; footer pulls advance it and failed, empty or
	 * out-of-range pages step it back.
	 */
	private int pageNum =  0;
	private int orderStatus = 0;
	/**
	 * What the pending reply is for: 3 fresh load, 1 header pull, 2 footer pull, and 0 once a
	 * reply has been handled or failed.
	 */
	private int mark = 0;
	/** The request sent last; a reply to an earlier one is stale and dropped. */
	private MyOrderListRequest mRequest = null;
	private BlankPageView mBlankPageView = null;
	/**
	 * Page total read from a fresh load's reply; a footer pull whose pageNum reaches it has gone
	 * past the last page.
	 */
	private int pageCount = 0;
	private boolean isDisplaying =false;
	public ConOrderListView(Context context)
	{
		super(context);
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		setOnFooterRefreshListener(this);
		setOnHeaderRefreshListener(this);
		
		mListView = new ListView(mContext);
		mListView.setDividerHeight(0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(params);
		Drawable selector=new ColorDrawable(Color.TRANSPARENT);
		mListView.setSelector(selector);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setCacheColorHint(Color.parseColor("#00000000"));
		mListView.setBackgroundColor(Color.parseColor("#eeeeee"));
		// Both the list and the blank page stay gone until the first reply decides which one to
		// show.
		mListView.setVisibility(View.GONE);
		addView(mListView);
		
		mBlankPageView = new BlankPageView(mContext);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mBlankPageView.setLayoutParams(params1);
		mBlankPageView.setVisibility(View.GONE);
		mBlankPageView.setInfo("您当前没有订单信息!");
		addView(mBlankPageView);
		
		mAdapter = new ConsumerOrderListAdapter(mContext);
		mListView.setAdapter(mAdapter);
		
		onFinishInflate();
		pageNum = 0;
		orderStatus = 0;
		mark = 3;
		getInfoArrRequest();
	}
	
	public void updateData(){
		mark = 3;
		pageNum = 0;
		getInfoArrRequest();
	}
	
	
	public void display(){
		if(isDisplaying == false){
			isDisplaying = true;
		}
	}
	
	public void hide(){
		if(isDisplaying){
			isDisplaying = false;
		}
	}
	
	public void destroy(){}
	
	@Override
	public void onNetworkCallback(NetworkRequest request)
	{
		if(request != mRequest)
		{
			// A reply to a request since replaced: its pull is over, its orders are not shown.
			onHeaderRefreshComplete();
			onFooterRefreshComplete();
			return;
		}
		// Every current reply, failed or not, first tells the hosting page to hide its waiting
		// bar.
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("HideWaitingBar", true);
		PageTools.getInstance().sendMessage("ConsumerMyOrderPage", 0, params);
		if(request.isNetworkException())
		{
			// The open spinner is closed, and a failed next page is asked for again on the next pull.
			if(mark ==1)
			{
				onHeaderRefreshComplete();
			}else if(mark ==2)
			{
				onFooterRefreshComplete();
				pageNum--;
			}
			mark =0;
			Toast.makeText(mContext, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		}
		else if(request instanceof MyOrderListRequest)
		{
			MyOrderListRequest reponse  =(MyOrderListRequest) request;
			if(mark ==1 || mark ==3)
			{
				if(mark ==1)
				{
					onHeaderRefreshComplete();
				}
				mark =0;
				if(reponse.getmArrInfo()==null || reponse.getmArrInfo().size()==0){
					mBlankPageView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}else{
					mListView.setVisibility(View.VISIBLE);
					mBlankPageView.setVisibility(View.GONE);
				}
				mAdapter.clearInfo();
				mAdapter.setInfo(reponse.getmArrInfo());
				// Always true here, since marks 1 and 3 are set together with pageNum 0; e.g. a
				// count of "3" means pages 0 to 2. An unparseable count keeps the old pageCount.
				if(pageNum == 0){
					try {
						pageCount = Integer.parseInt(reponse.getPageCount());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			}else if(mark ==2)
			{
				onFooterRefreshComplete();
				
				// With pageCount 3, the third footer pull asks for page 3; its reply is not shown
				// and pageNum goes back to 2.
				if(pageNum >= pageCount){
					pageNum--;
					//不能上拉刷新
					Toast.makeText(mContext, "拉到底啦~", Toast.LENGTH_SHORT).show();
				}else{
					mark =0;
					if(reponse.getmArrInfo()==null || reponse.getmArrInfo().size()==0){
						pageNum--;
						Toast.makeText(mContext, "拉到底啦~", Toast.LENGTH_SHORT).show();
						return;
					}
					mAdapter.appendArrInfo(reponse.getmArrInfo());
					return;
				}
			}
		}
	}
	
	public void setOrderStatus(int status){
		// Cleared at once so that orders of the old status are not shown while page 0 of the new
		// status loads.
		mAdapter.clearInfo();
		mark = 3;
		pageNum = 0;
		orderStatus = status;
		getInfoArrRequest();
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshContentView view)
	{
		mark = 1;
		pageNum = 0;
		getInfoArrRequest();
		
	}

	@Override
	public void onFooterRefresh(PullToRefreshContentView view)
	{
		mark = 2;
		pageNum++;
		getInfoArrRequest();
	}

	private void getInfoArrRequest()
	{
		MyOrderListRequest request = new MyOrderListRequest(this);
		request.setUserId(ConfigTools.getInstance().getUserId());
		request.setPageNum(pageNum);
		request.setOrderStatus(orderStatus);
		request.setType("1");
		// Stored before sending so that onNetworkCallback can match the reply by identity and drop
		// older ones.
		mRequest = request;
		NetworkManager.getInstance().sendNetworkRequest(request);
	}
}
