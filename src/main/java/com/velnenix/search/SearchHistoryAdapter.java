/*
 * Feeds the search history list: setInfo swaps in the list and redraws, getCount reports no rows
 * while it is null, and getView fills one cell per entry.
 */
package com.velnenix.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.search.info.ExpressSearchInfo;

import java.util.LinkedList;

/**
 * The search history in stored order, one SearchHistoryCellView a row, so that a row's position is
 * its index in the history.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context mContext = null;
    private LinkedList<ExpressSearchInfo> mInfoList = null;

    public SearchHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null when there is no history.
     */
    public void setInfo(LinkedList<ExpressSearchInfo> infoList) {
        mInfoList = infoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mInfoList == null ? 0 : mInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever entries shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a SearchHistoryCellView; any other view, or null,
        // gets a fresh cell.
        SearchHistoryCellView cell = convertView instanceof SearchHistoryCellView ? (SearchHistoryCellView) convertView
                : new SearchHistoryCellView(mContext);
        cell.setInfo(mInfoList.get(position));
        return cell;
    }
}
