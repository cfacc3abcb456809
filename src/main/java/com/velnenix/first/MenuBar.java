/*
 * Bottom tab bar, 98 scaled pixels tall and pinned to the parent's bottom. It holds three
 * MenuBarItems placed side by side by index. It tracks the selected index, highlights that item,
 * and draws a 1-pixel separator along its top edge. Only a user click that changes the tab
 * notifies the Listener; setCurrentMenuItem changes the highlight without a callback.
 */
package com.velnenix.first;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;

import java.util.LinkedList;

public class MenuBar extends RelativeLayout implements View.OnClickListener {
	private LinkedList<MenuBarItem> mItemList = null;
	private Paint mSeparatorPaint = null;
	/**
	 * -1 means no tab is selected, so the first setCurrentMenuItem(0) takes effect.
	 */
	private int mCurrentMenuIndex = -1;
	private Listener mListener = null;
	
	public MenuBar(Context context) {
		super(context);
		
		LayoutParams lp = new LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(98));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.setLayoutParams(lp);
		
		// Besides colouring the bar, having a background lets this ViewGroup run onDraw, which
		// draws the separator.
		setBackgroundColor(Color.parseColor("#eeeeee"));	
		
		mItemList = new LinkedList<MenuBarItem>();
		
		if (CommonTools.getInstance().isCustomerApp()) {
			// 发快递
			MenuBarItem item1 = new MenuBarItem(context, 0);
			item1.setResourceId(R.drawable.menu_send_h, R.drawable.menu_send);
			item1.setText("发快递");
			item1.setSelected(false);
			item1.setOnClickListener(this);
			this.addView(item1);
			mItemList.add(item1);
			
			// 查快递
			MenuBarItem item2 = new MenuBarItem(context, 1);
			item2.setResourceId(R.drawable.menu_search_h, R.drawable.menu_search);
			item2.setText("查快递");
			item2.setSelected(false);
			item2.setOnClickListener(this);
			this.addView(item2);
			mItemList.add(item2);
			
			// 我的
			MenuBarItem item3 = new MenuBarItem(context, 2);
			item3.setResourceId(R.drawable.menu_person_h, R.drawable.menu_person);
			item3.setText("我的");
			item3.setSelected(false);
			item3.setOnClickListener(this);
			this.addView(item3);
			mItemList.add(item3);
		} else {
			// 订单
			MenuBarItem item1 = new MenuBarItem(context, 0);
			item1.setResourceId(R.drawable.menu_order_h, R.drawable.menu_order);
			item1.setText("订单");
			item1.setSelected(false);
			item1.setOnClickListener(this);
			this.addView(item1);
			mItemList.add(item1);
			
			// 我的
			MenuBarItem item2 = new MenuBarItem(context, 1);
			item2.setResourceId(R.drawable.menu_person_h, R.drawable.menu_person);
			item2.setText("我的");
			item2.setSelected(false);
			item2.setOnClickListener(this);
			this.addView(item2);
			mItemList.add(item2);
			
			// 设置
			MenuBarItem item3 = new MenuBarItem(context, 2);
			item3.setResourceId(R.drawable.menu_setting_h, R.drawable.menu_setting);
			item3.setText("设置");
			item3.setSelected(false);
			item3.setOnClickListener(this);
			this.addView(item3);
			mItemList.add(item3);
		}	
		
		mSeparatorPaint = new Paint();
		mSeparatorPaint.setColor(Color.parseColor("#d8d8d8"));
		mSeparatorPaint.setAntiAlias(true);
		mSeparatorPaint.setStyle(Paint.Style.FILL);
	}
	
	public void destroy() {
		// Clearing the listener first stops any later click from reaching the page view.
		mListener = null;
		for (MenuBarItem item : mItemList) {
			item.destroy();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int w = this.getWidth();		
		// Draws a full-width rectangle one pixel tall at y 0..1.
		canvas.drawRect(0, 0, w, 1, mSeparatorPaint);
	}
	
	public int getCurrentMenuIndex() {
		return mCurrentMenuIndex;
	}
	
	public void setCurrentMenuItem(int index) {
		// Selecting the current index again does nothing. Example: moving from 0 to 1 deselects
		// items 0 and 2 and selects item 1. An out-of-range index deselects every item.
		if (index != mCurrentMenuIndex) {
			mCurrentMenuIndex = index;
			
			for (int i = 0; i < mItemList.size(); ++i) {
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
		// The tapped item's list position gives the tab index. A tap on the already-selected tab
		// is ignored.
		int index = mItemList.indexOf(v);
		if (index != mCurrentMenuIndex) {
			setCurrentMenuItem(index);			
			if (null != mListener) {
				mListener.onMenuItemClicked(mCurrentMenuIndex);
			}
		}
	}
	
	public void setListener(Listener l) {
		mListener = l;
	}
	
	public interface Listener {
		void onMenuItemClicked(int index);
	}
}
