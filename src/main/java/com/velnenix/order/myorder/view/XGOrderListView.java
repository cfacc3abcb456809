/*
 * Shows the user's orders as a pull-to-refresh list filled one page at a time from the network.
 * The constructor builds the list and sends the first request. After that, a header pull reloads
 * page 0, a footer pull asks for the next page, and setOrderStatus starts over with a new status.
 * Each caller sets pageNum, orderStatus and mark before getInfoArrRequest sends a request. When
 * the reply comes back, onNetworkCallback reads mark to decide whether to close a spinner and
 * whether the orders replace the list or are added to it.
 */
package com.velnenix.order.myorder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.velnenix.order.myorder.adapter.KDOrderListAdapter;
import com.velnenix.order.myorder.request.MyOrderListRequest;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.pulltorefresh.PullToRefreshContentView;

public class XGOrderListView extends PullToRefreshContentView implements NetworkListener,PullToRefreshContentView.OnFooterRefreshListener,PullToRefreshContentView.OnHeaderRefreshListener {
	
	private Context mContext = null;
	private ListView mListView = null;
	private KDOrderListAdapter mAdapter = null;
	
	/**
	 * Zero-based page sent with each request. A footer pull raises it before sending. A failed or
	 * empty next page lowers it again, so the next pull asks for the same page.
	 */
	private int pageNum = 0;
	/**
	 * Status filter sent with every request; only setOrderStatus changes it.
	 */
	private int orderStatus = 0;
	private int mark = 0;//0未接受请求，1是下拉刷新，2是上加载更多,3初始化
	/** The request sent last; a reply to an earlier one is stale and dropped. */
	private MyOrderListRequest mRequest = null;
	
	private boolean isDisplaying = false;
	
	public XGOrderListView(Context context){
		super(context);
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		setOnFooterRefreshListener(this);
		setOnHeaderRefreshListener(this);
		
		mListView = new ListView(mContext);
		mListView.setDividerHeight(0);
		LayoutParams lvParam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(lvParam);
		
		Drawable d = new ColorDrawable(Color.TRANSPARENT);
		mListView.setSelector(d);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setCacheColorHint(Color.parseColor("#00000000"));
		mListView.setBackgroundColor(Color.parseColor("#ffffff"));
		addView(mListView);
		mAdapter = new KDOrderListAdapter(mContext);
		mListView.setAdapter(mAdapter);
		// The view is built in code, so no inflation calls onFinishInflate; it is called here,
		// after the list has been added.
		onFinishInflate();
		
		pageNum = 0;
		orderStatus = 0;
		// First load: the reply replaces the list and there is no spinner to close.
		mark = 3;
		getInfoArrRequest();
	}
	
	public void updateData(){
		mAdapter.notifyDataSetInvalidated();
	}
	
	public void display(){
		if(!isDisplaying){
			isDisplaying = true;
		}
	}
	
	public void hide(){
		if(isDisplaying){
			isDisplaying = false;
		}
	}
	
	public void destroy(){
		
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		if(request != mRequest){
			// A reply to a request since replaced: its pull is over, its orders are not shown.
			onHeaderRefreshComplete();
			onFooterRefreshComplete();
			return;
		}
		if(request.isNetworkException()){
			// The open spinner is closed, and a failed next page is asked for again on the next pull.
			if(mark == 1){
				onHeaderRefreshComplete();
			}else if(mark == 2){
				onFooterRefreshComplete();
				pageNum--;
			}
			mark = 0;
			Toast.makeText(mContext, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		}else if(request instanceof MyOrderListRequest){
			MyOrderListRequest reponse = (MyOrderListRequest) request;
			// A first load and a header refresh both replace the whole list; only the refresh has
			// an open header spinner.
			if(mark == 1 || mark == 3){
				if(mark == 1){
					onHeaderRefreshComplete();
				}
				mark = 0;
				mAdapter.clearInfo();
				mAdapter.setInfo(reponse.getmArrInfo());
			}else if(mark == 2){
				onFooterRefreshComplete();
				
				// The page count arrives as a string; a value Integer.parseInt cannot read throws
				// out of this callback.
				int pages = Integer.parseInt(reponse.getPageCount());
				// Example: with 3 pages, indices 0 to 2 exist, so a pull that raised pageNum to 3
				// sets it back to 2 and shows the end toast.
				if( pageNum >= pages ){
					// 最后一页
					pageNum--;
					Toast.makeText(mContext, "拉到底啦~", Toast.LENGTH_SHORT).show();
				} else {
					mark = 0 ;
					if(reponse.getmArrInfo() != null && reponse.getmArrInfo().size() != 0){
						mAdapter.appendArrInfo(reponse.getmArrInfo());
					} else {
						// A page inside the range that comes back empty is also treated as the end
						// of the list.
						pageNum--;
						Toast.makeText(mContext, "拉到底啦~", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		}
	}
	
	/**
	 * The old status's orders are cleared at once; the new ones arrive on the mark 3 path.
	 */
	public void setOrderStatus(int type){
		mAdapter.clearInfo();
		mark = 3;
		pageNum = 0;
		orderStatus = type;
		getInfoArrRequest();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshContentView view) {
		mark = 1;
		pageNum = 0;
		getInfoArrRequest();
	}

	@Override
	public void onFooterRefresh(PullToRefreshContentView view) {
		mark = 2;
		pageNum++;
		getInfoArrRequest();
	}
	
	/**
	 * Builds the request from the current pageNum and orderStatus. It is stored in mRequest before
	 * sending, so any reply still pending from an earlier request becomes stale.
	 */
	private void getInfoArrRequest(){
		MyOrderListRequest request = new MyOrderListRequest(this);
		request.setUserId(ConfigTools.getInstance().getUserId());
		request.setPageNum(pageNum);
		request.setOrderStatus(orderStatus);
		request.setType("2");
		mRequest = request;
		NetworkManager.getInstance().sendNetworkRequest(request);
	}
	
}
