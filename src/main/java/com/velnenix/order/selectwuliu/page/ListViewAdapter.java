package com.velnenix.order.selectwuliu.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.order.selectwuliu.info.WuLiuItemInfo;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<ListItemView> viewArr = null;
	
	private ArrayList<ArrayList<WuLiuItemInfo>> infoArr = null;
	
	private boolean isDisplaying = false;
	
	public ListViewAdapter(Context context){
		mContext = context;
		
		viewArr = new ArrayList<ListItemView>();
	}
	
	public void setInfo(ArrayList<ArrayList<WuLiuItemInfo>> infoArr){
		if(infoArr != null){
			// Dropping the pooled rows makes getView build fresh ones for the new data; null input
			// is ignored.
			viewArr.clear();
			this.infoArr = infoArr;
			notifyDataSetInvalidated();
		}
	}
	
	public void display(){
		if(!isDisplaying){
			isDisplaying = true;
			for(ListItemView item : viewArr){
				item.display();
			}
		}
	}
	
	public void hide(){
		if(isDisplaying){
			isDisplaying = false;
			for(ListItemView item : viewArr){
				item.hide();
			}
		}
	}
	
	public void destroy(){
		for(ListItemView item : viewArr){
			item.destroy();
		}
		viewArr.clear();
		if(infoArr != null){
			infoArr.clear();
		}
	}
	
	@Override
	public int getCount() {
		// The count is rows of up to two items, not single items.
		return (infoArr == null ? 0 : infoArr.size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getListItemVew(position);
	}
	
	// Row views are reused in a pool of ten, indexed by position
	private View getListItemVew(int position){
		ListItemView cell = null;
		// Position 13 maps to slot 3 and shares its row view with position 3; convertView is
		// ignored. The lower slots are filled first, so a new cell always sits at slot cellIndex,
		// even when a scrolled list asks for a higher position first.
		int cellIndex = position % 10;
		while(viewArr.size() <= cellIndex){
			viewArr.add(new ListItemView(mContext));
		}
		cell = viewArr.get(cellIndex);
		cell.setInfo(infoArr.get(position));
		
		return cell;
	}
}
