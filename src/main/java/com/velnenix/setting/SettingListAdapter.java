/*
 * Supplies the settings rows to a ListView, one SettingCellView per position, with a row count
 * that depends on whether a user is logged in. refresh makes the list re-read that count, and each
 * bound cell gets an id of position plus 1000, which the cell decodes in its click handler.
 */
package com.velnenix.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.support.ConfigTools;

public class SettingListAdapter extends BaseAdapter {
	
	private Context mContext = null;

	public SettingListAdapter(Context context) {
		mContext = context;
	}
	
	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Five rows when logged in, otherwise four, so position 4 is only bound while logged in.
		if (ConfigTools.getInstance().isUserLoginNow()) {
			return 5;
		} else {
			return 4;
		}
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
		SettingCellView view;
		if (convertView != null) {
			// The cast holds because this adapter only ever creates SettingCellView rows.
			view = (SettingCellView) convertView;
		} else {
			view = new SettingCellView(mContext);
		}
		
		String title = null;
		switch (position) {
		case 0:
			title = "消息推送";
			break;
		case 1:
			title = "清除缓存";
			break;
		case 2:
			title = "意见反馈";
			break;
		case 3:
			title = "关于快递小哥";
			break;
		case 4:
			title = "退出";
			break;
		}
		// Set on every bind, since a recycled cell may now stand for a different position.
		view.setId(position + 1000);
		view.setText(title);
		
		return view;
	}
}
