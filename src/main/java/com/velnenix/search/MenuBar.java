/*
 * Builds a grid of selectable courier entries, three per row, from a list requested over the
 * network as soon as the view is constructed. onNetworkCallback stores the returned list and calls
 * refresh, which pads the list to a multiple of three, resizes the bar to the row count and adds
 * one MenuBarItem per entry. setCurrentMenuItem and onClick share mCurrentMenuIndex and mItemList,
 * whose positions match mInfoList, so one index selects both an item view and its info. Padding
 * entries carry ids beginning with "-", and both selection paths skip them once the list is
 * loaded.
 */
package com.velnenix.search;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.velnenix.order.selectwuliu.info.WuLiuItemInfo;
import com.velnenix.order.selectwuliu.request.WuliuSiteRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;

import java.util.ArrayList;
import java.util.LinkedList;

public class MenuBar extends RelativeLayout implements View.OnClickListener, NetworkListener {
    /**
     * Item views kept in the same order as mInfoList, so one position serves as the menu index for
     * both lists.
     */
    private LinkedList<MenuBarItem> mItemList = null;
    private ArrayList<WuLiuItemInfo> mInfoList = null;
    /**
     * -1 means nothing is selected; an index set before the list loads is kept and highlighted
     * later by refresh.
     */
    private int mCurrentMenuIndex = -1;
    private Listener mListener = null;

    public interface Listener {
        void onMenuItemClicked(int index);
    }

    public MenuBar(Context context) {
        super(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(88) * 2);
        setLayoutParams(lp);

        mItemList = new LinkedList<MenuBarItem>();

        // 发送网络
        this.sendRequest();
    }

    public void refresh() {
        if (mInfoList != null) {
            // 规定按3个一排的格式显示，如果数量不整齐，自动用空白项补充上
            int line = mInfoList.size();
            // Rounds up to whole rows: 7 entries give 7 / 3 + 1 = 3 rows, and the list is padded
            // to 9.
            if (line % 3 == 0) {
                line = line / 3;
            } else {
                line = (line / 3) + 1;
            }

            int size = line * 3;
            while (mInfoList.size() < size) {
                WuLiuItemInfo info = new WuLiuItemInfo();
                // Padding ids are "-" plus the slot they fill, e.g. "-7" and "-8" for 7 real
                // entries; the "-" prefix is what blocks their selection.
                info.id = "-" + mInfoList.size();
                info.name = "";
                info.hImageUrl = "";
                info.imageURL = "";
                mInfoList.add(info);
            }

            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(88) * line);
            setLayoutParams(lp);

            for (WuLiuItemInfo info : mInfoList) {
                // The entry's list position fixes the item's grid slot, which MenuBarItem turns
                // into row and column margins.
                MenuBarItem item = new MenuBarItem(getContext(), mInfoList.indexOf(info));
                item.setOnClickListener(this);
                item.setInfo(info);
                item.setSelected(mInfoList.indexOf(info) == mCurrentMenuIndex);

                addView(item);
                mItemList.add(item);
            }
        }
    }

    public int getCurrentMenuIndex() {
        return mCurrentMenuIndex;
    }

    public void setCurrentMenuItem(int index) {
        if (index != mCurrentMenuIndex) {
            // The padding check runs only when the index falls inside a loaded list; otherwise the
            // index is stored as given.
            if (mInfoList != null && mInfoList.size() > index) {
                WuLiuItemInfo info = mInfoList.get(index);

                if (info.id.startsWith("-")) {
                    return;
                }
            }

            mCurrentMenuIndex = index;

            for (int i=0; i < mItemList.size(); i++) {
                MenuBarItem item = mItemList.get(i);

                if (i == mCurrentMenuIndex) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Position of the tapped item in mItemList, which matches its mInfoList index.
        int index = mItemList.indexOf(v);

        if (index != mCurrentMenuIndex) {
            if (mInfoList != null && mInfoList.size() > index) {
                WuLiuItemInfo info = mInfoList.get(index);

                if (info.id.startsWith("-")) {
                    return;
                }
            }

            this.setCurrentMenuItem(index);

            // 回调通知界面刷新
            if (mListener != null) {
                mListener.onMenuItemClicked(mCurrentMenuIndex);
            }
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public String getExpressId() {
        // "0" is returned while the list is not loaded, nothing is chosen or the index is past its
        // end. SearchExpressView reads "0" as no courier chosen.
        return (mInfoList != null && mCurrentMenuIndex >= 0 && mInfoList.size() > mCurrentMenuIndex) ? mInfoList.get(mCurrentMenuIndex).id : "0";
    }

    public void sendRequest() {
        WuliuSiteRequest request = new WuliuSiteRequest(this);
        request.setType(1);
        NetworkManager.getInstance().sendNetworkRequest(request);
    }

    @Override
    public void onNetworkCallback(NetworkRequest request) {
        // A failed request leaves mInfoList and the items unchanged.
        if (!request.isNetworkException()) {
            mInfoList = ((WuliuSiteRequest) request).getArrInfo();
            this.refresh();
        }
    }
}
