/*
 * Assembles the courier search screen: a navigation bar over a list of past searches whose first
 * two header rows are the courier MenuBar and the SearchView input. A search needs a chosen
 * courier id and a tracking number of letters and digits only; both are then handed to the detail
 * page as "expressNo" and "expressId". Tapping a history row opens the same page with its stored
 * values, and a long press asks whether to delete that row. History rows come from ConfigTools and
 * are reloaded by refresh.
 */
package com.velnenix.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.search.info.ExpressSearchInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchExpressView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener, SearchView.Listener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private NavigationBar mNavigationBar = null;
    private MenuBar mMenuBar = null;
    private SearchView mSearchView = null;
    private SearchHistoryView mHistoryView = null;
    private SearchHistoryAdapter mHistoryAdapter = null;
    private int mDeletePosition = 0;

    public SearchExpressView(Context context) {
        super(context);

        RelativeLayout.LayoutParams lp = new LayoutParams(CommonTools.MATCH_PARENT, CommonTools.SCREEN_HEIGHT - CommonTools.px(98));
        setLayoutParams(lp);

        this.createNavigationBar();
        // The history list must exist before the menu bar and search view, since both are added to
        // it as header views, menu bar first.
        this.createHistoryView();
        this.createMenuBar();
        this.createSearchView();
        this.createHistoryAdapter();
    }

    private void createHistoryAdapter() {
        mHistoryAdapter = new SearchHistoryAdapter(getContext());
        mHistoryAdapter.setInfo(ConfigTools.getInstance().getExpressHistory());
        mHistoryView.setAdapter(mHistoryAdapter);
    }

    private void createHistoryView() {
        mHistoryView = new SearchHistoryView(getContext());
        mHistoryView.setOnItemClickListener(this);
        mHistoryView.setOnItemLongClickListener(this);
        addView(mHistoryView);
    }

    private void createSearchView() {
        mSearchView = new SearchView(getContext());
        mSearchView.setListener(this);
        mHistoryView.addHeaderView(mSearchView);
    }

    private void createMenuBar() {
        mMenuBar = new MenuBar(getContext());
        // Preselects index 0 while the courier list may still be loading; MenuBar keeps that index
        // and highlights it once its items are built.
        mMenuBar.setCurrentMenuItem(0);
        mHistoryView.addHeaderView(mMenuBar);
    }

    private void createNavigationBar() {
        mNavigationBar = new NavigationBar(getContext());

        NavigationInfo info = new NavigationInfo();
        info.title = "快递查询";
        mNavigationBar.setInfo(info);
        mNavigationBar.setOnLeftButtonClickListener(this);
        addView(mNavigationBar);
    }

    public void refresh() {
        if (mHistoryAdapter != null) {
            mHistoryAdapter.setInfo(ConfigTools.getInstance().getExpressHistory());
        }
    }

    @Override
    public void onLeftButtonClick(View v) {
        PageTools.getInstance().back();
    }

    @Override
    public void onSearchButtonPressed() {
        if (mMenuBar.getExpressId() == null || mMenuBar.getExpressId().equals("0")) {
            Toast.makeText(getContext(), "请先选择快递公司", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rejects empty or blank input, input with inner spaces after trimming, and anything not
        // made only of ASCII letters and digits; " AB12 " passes the trim checks but fails the
        // pattern check on its spaces, while "AB12" passes.
        if (mSearchView.getExpressNo() == null || mSearchView.getExpressNo().equals("") || mSearchView.getExpressNo().trim().equals("") || mSearchView.getExpressNo().trim().contains(" ") || !isEnglishOrNum(mSearchView.getExpressNo())) {
            Toast.makeText(getContext(), "请检查面单号码", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle params = new Bundle();
        params.putString("expressNo", mSearchView.getExpressNo().trim());
        params.putString("expressId", mMenuBar.getExpressId());

        PageTools.displayPage("SearchExpressDetailPage", params);
    }

    /* 判断是否是英文或数字 */
    private boolean isEnglishOrNum(String searchNum) {
        if (searchNum == null) {
            return false;
        } else {
            // The starred group also matches an empty string, so empty input has to be rejected
            // before this check.
            Pattern p = Pattern.compile("([0-9]|[a-z]|[A-Z])*");
            Matcher m = p.matcher(searchNum);
            return m.matches();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions 0 and 1 are the two header views (menu bar and search view), so
        // subtracting 2 gives the history index; header taps stop here.
        position = position - 2;
        if (position < 0) {
            return;
        }

        ExpressSearchInfo info = ConfigTools.getInstance().getExpressHistoryInfo(position);
        if (info != null) {
            Bundle params = new Bundle();
            params.putString("expressNo", info.expressNo);
            params.putString("expressId", info.expressId);
            PageTools.displayPage("SearchExpressDetailPage", params);
        }
    }

    public void setSearChViewEVText(String text) {
        mSearchView.setEditEVText(text);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Same header offset as onItemClick; returning false for a header leaves the long press
        // unhandled.
        position = position - 2;
        if (position < 0) {
            return false;
        } else {
            // Kept in a field because the dialog's confirm callback runs later and reads it then.
            mDeletePosition = position;
            showDialog();
            return true;
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("是否删除这条历史记录？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (mDeletePosition != -1) {
                    ConfigTools.getInstance().deleteExpressHistory(mDeletePosition);
                    // Deletes through ConfigTools, then tells the adapter its data changed so the
                    // list redraws.
                    mHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.show();
    }
}
