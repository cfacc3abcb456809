/*
 * Feeds a ListView from a list of AddressInfo and draws rows with AddressItemView instances kept
 * in its own pool, not with convertView. display, hide and destroy are passed on to every pooled
 * view. The isDisplaying flag stops repeated display or hide calls from reaching the views twice.
 */
package com.velnenix.address.selectaddress.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.address.selectaddress.info.AddressInfo;
import com.velnenix.address.selectaddress.view.AddressItemView;

import java.util.ArrayList;

/**
 * 适配器类：地址页面地址列表
 */
public class AddressListAdapter extends BaseAdapter {

	private Context mContext = null;
	
	/**
	 * setInfo keeps the caller's list by reference, so deleteAddressItem and clearInfo change that
	 * same list.
	 */
	private ArrayList<AddressInfo> mArrInfo = null;
	private ArrayList<AddressItemView> mArrView = null;
	private boolean isDisplaying = false;
	
	
	public AddressListAdapter(Context context){
		this.mContext = context;
		mArrView = new ArrayList<AddressItemView>();
	}
	
	
	public void deleteAddressItem(AddressInfo isDeleteInfo){
		//在地址列表页面删除地址条目
		if (mArrInfo != null) {
			// AddressInfo does not override equals, so only the very same object instance matches
			// and gets removed.
			if (mArrInfo.contains(isDeleteInfo)) {
				mArrInfo.remove(isDeleteInfo);
			}
			
			// Runs even when nothing was removed, so the list redraws either way.
			this.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 清除数据本地缓存
	 */
	public void clearInfo(){
		if (mArrInfo != null) {
			mArrInfo.clear();
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 释放条目视图资源
	 */
	public void destroy(){
		mContext = null;
		
		for (AddressItemView item : mArrView) {
			item.destroy();
		}
	}
	
	/**
	 * 通知条目视图显示
	 */
	public void display(){
		if (!isDisplaying) {
			for (AddressItemView item : mArrView) {
				item.display();
			}
			isDisplaying = true;
		}
	}
	
	/**
	 * 通知条目视图隐藏
	 */
	public void hide(){
		if (isDisplaying) {
			for (AddressItemView item : mArrView) {
				item.hide();
			}
			isDisplaying = false;
		}
	}
	
	/**
	 * 用户地址列表数据
	 * @param arrInfo
	 */
	public void setInfo(ArrayList<AddressInfo> arrInfo){
		// A null list is ignored and the previous data stays.
		if (arrInfo != null) {
			this.mArrInfo = arrInfo;
			// Invalidated rather than changed, so the ListView treats the old rows as gone.
			this.notifyDataSetInvalidated();
		}
	}
	
	
	@Override
	public int getCount() {
		return mArrInfo != null ? mArrInfo.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.mArrInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getAddressDetailView(position);
	}
	
	private View getAddressDetailView(int position){
		
		// 最多缓存11个条目视图，按位置取模复用
		AddressItemView cell = null;
		// The pool grows by one view on each miss until it holds 11. Example: position 14 gives
		// index 3, which reuses the pooled view at index 3 once the pool has more than 3 views.
		int cellIndex = position%11;
		if (mArrView.size() > cellIndex) {
			cell = mArrView.get(cellIndex);
		} 
		
		if (cell == null) {
			cell = new AddressItemView(mContext);
			mArrView.add(cell);
		}
		
		AddressInfo info = this.mArrInfo.get(position);
		cell.setInfo(info);
		
		return cell;
	}
}
