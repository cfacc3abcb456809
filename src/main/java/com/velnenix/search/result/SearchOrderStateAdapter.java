/*
 * Feeds a ListView one SearchOrderStateCellView per state entry of an ExpressSearchInfo, in
 * reverse order of the stored list. A row is reused from convertView when one is offered, and
 * getItem returns the position itself rather than the entry.
 */
package com.velnenix.search.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.search.info.ExpressSearchInfo;
import com.velnenix.search.info.ExpressStateInfo;

public class SearchOrderStateAdapter extends BaseAdapter {
	
	private Context mContext = null;
	
	private ExpressSearchInfo mInfo = null;
	
	public SearchOrderStateAdapter(Context context) {
		mContext = context;
	}
	
	public void setInfo(ExpressSearchInfo info) {
		if (info != null) {
			mInfo = info;
			// A null info is ignored, so the previous rows stay.
			this.notifyDataSetInvalidated();
		}
	}

	@Override
	public int getCount() {
		if (mInfo == null) {
			return 0;
		}
		if (mInfo.expressStatus == null) {
			return 0;
		}
		return mInfo.expressStatus.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchOrderStateCellView cell = null;
		if (convertView != null) {
			cell = (SearchOrderStateCellView)convertView;
		} else {
			cell = new SearchOrderStateCellView(mContext);
		}
		// states are shown newest first; the newest one is marked as current
		ExpressStateInfo info =
				mInfo.expressStatus.get(
						mInfo.expressStatus.size() - 1 - position);
		// With 5 entries, position 0 reads index 4 and position 4 reads index 0. Only position 0
		// sets its entry's status, which changes the stored object itself; the other rows keep
		// whatever status the data carries.
		if (position == 0) {
			info.status = "true";
		}
		cell.setInfo(info);
		return cell;
	}

}
