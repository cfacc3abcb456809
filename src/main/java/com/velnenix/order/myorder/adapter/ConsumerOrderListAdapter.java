/*
 * Supplies consumer order rows to a list, keeping the caller's list of order infos and a cache of
 * at most 11 row views reused by position modulo 11, ignoring convertView. display, hide and
 * destroy are passed on to every cached view, and a flag stops repeated display or hide calls.
 */
package com.velnenix.order.myorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.order.myorder.info.OrderListItemInfo;
import com.velnenix.order.myorder.view.ConsumerOrderItemView;

import java.util.ArrayList;

public class ConsumerOrderListAdapter extends BaseAdapter {
	
	private Context mContext = null;
	/**
	 * The same list object the caller passed to setInfo; clearInfo and appendArrInfo change that
	 * list itself.
	 */
	private ArrayList<OrderListItemInfo> mArrInfo = null;
	private ArrayList<ConsumerOrderItemView> mArrView = null;
	
	private boolean isDisplaying = false;

	public ConsumerOrderListAdapter(Context context) {

		mContext = context;
		
		mArrView = new ArrayList<ConsumerOrderItemView>();
	}
	/**
	 * 清空当前数据内容
	 * */
	public void clearInfo(){
		if(mArrInfo != null){
			mArrInfo.clear();
		}
		notifyDataSetChanged();
	}

	public void destroy() {

		mContext = null;
		for (ConsumerOrderItemView mView : mArrView) {
			mView.destroy();
		}
	}

	public void display() {

		if (!isDisplaying) {

			for (ConsumerOrderItemView mView : mArrView) {
				mView.display();
			}

			isDisplaying = true;
		}
	}

	public void hide() {

		if (isDisplaying) {

			for (ConsumerOrderItemView mView : mArrView) {
				mView.hide();
			}

			isDisplaying = false;
		}
	}

	// 设置输入值
	public void setInfo(ArrayList<OrderListItemInfo> arrInfo) {
		
		// A null list is ignored and the old data stays.
		if(arrInfo != null){
			mArrInfo = arrInfo;
			notifyDataSetInvalidated();
		}
		
	}
	
	public void appendArrInfo(ArrayList<OrderListItemInfo> arrInfo){
		
		// Does nothing until setInfo has supplied a list, so a page appended before that is
		// dropped.
		if(arrInfo != null && mArrInfo != null){
			
			mArrInfo.addAll(arrInfo);
			
			notifyDataSetChanged();
 		}
		
	}

	@Override
	public int getCount() {
		return mArrInfo != null ? mArrInfo.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mArrInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		return  getOrderItemView(position);
	}
	
	private View getOrderItemView(int position) {
		
		ConsumerOrderItemView mView = null;
		// Rows share cached views by position modulo 11: positions 0 to 10 create views 0 to 10,
		// and position 11 gets view 0 again with the info for row 11.
		int cellIndex = position%11;
		
		if (mArrView.size() > cellIndex) {
			mView = mArrView.get(cellIndex);
		}
		
		// A missing view is appended at the end of the cache, not stored at cellIndex.
		if (mView == null) {
			mView = new ConsumerOrderItemView(mContext);
			mArrView.add(mView);
		}
		
		mView.setInfo(mArrInfo.get(position));
		return mView;
	}
		

}
