/*
 * Draws one grid row as two image cells side by side, with a grey line under the row and another
 * between the cells. setInfo takes a row of one or two items, hides both cells, then shows an
 * image for each item. Tapping a visible cell opens "XiaDanPage" with that cell's item. display,
 * hide and destroy follow the owner's lifecycle, and display passes down to both cells.
 */
package com.velnenix.order.selectwuliu.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.order.selectwuliu.info.WuLiuItemInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.image.MyImageView;

import java.util.ArrayList;

public class ListItemView extends RelativeLayout implements View.OnClickListener{
	
	private Context mContext = null;
	/**
	 * The two cells, left first; cell i shows infoArr item i.
	 */
	private ArrayList<MyImageView> viewArr = null;
	
	private ArrayList<WuLiuItemInfo> infoArr = null;
	
	private View hLineView = null;
	private View vLineView = null;
	
	private MyImageView mTouchIV1 = null;
	private MyImageView mTouchIV2 = null;
	
	private boolean isDisplaying = false;
	
	public ListItemView(Context context){
		super(context);
		mContext = context;
		
		viewArr = new ArrayList<MyImageView>();
		
		// The row height matches the cell height of px(345).
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,CommonTools.px(345));
		setLayoutParams(param);
		initView();
	}
	
	private void initView(){
		// Each cell is half of what remains of the screen width after px(2), using integer
		// division.
		int mImageWidth = (CommonTools.SCREEN_WIDTH - CommonTools.px(2)) / 2;
		int mImageHeight = CommonTools.px(345);
		
		mTouchIV1 = new MyImageView(mContext);
		LayoutParams tParams = new LayoutParams(mImageWidth, mImageHeight);
		tParams.leftMargin = 0;
		mTouchIV1.setLayoutParams(tParams);
		// Cells start hidden; setInfo shows only the cells that get an item, so a one-item row
		// keeps the right cell hidden.
		mTouchIV1.setVisibility(View.INVISIBLE);
		mTouchIV1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mTouchIV1.setOnClickListener(this);
		mTouchIV1.setPadding(CommonTools.px(60), CommonTools.px(53), CommonTools.px(60), CommonTools.px(53));
		mTouchIV1.setBackgroundResource(R.drawable.wuliu_site_click_bg);
		addView(mTouchIV1);
		
		viewArr.add(mTouchIV1);
		
		mTouchIV2 = new MyImageView(mContext);
		LayoutParams tParams2 = new LayoutParams(mImageWidth, mImageHeight);
		tParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mTouchIV2.setLayoutParams(tParams2);
		mTouchIV2.setVisibility(View.INVISIBLE);
		mTouchIV2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mTouchIV2.setOnClickListener(this);
		mTouchIV2.setPadding(CommonTools.px(60), CommonTools.px(53), CommonTools.px(60), CommonTools.px(53));
		mTouchIV2.setBackgroundResource(R.drawable.wuliu_site_click_bg);
		addView(mTouchIV2);
		
		viewArr.add(mTouchIV2);
		
		hLineView = new View(mContext);
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		hLineView.setLayoutParams(lParams);
		hLineView.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(hLineView);
		
		vLineView = new View(mContext);
		LayoutParams vlParams = new LayoutParams(2, mImageHeight);
		// The vertical line starts at the right edge of the left cell.
		vlParams.leftMargin = mImageWidth;
		vLineView.setLayoutParams(vlParams);
		vLineView.setBackgroundColor(Color.parseColor("#cccccc"));
		addView(vLineView);
	}
	
	/**
	 * isDisplaying keeps each cell's display from being called again until the flag is reset.
	 */
	public void display(){
		if(!isDisplaying){
			isDisplaying = true;
			if(viewArr != null){
				for(MyImageView item : viewArr){
					item.display();
				}
			}
		}
	}
	
	public void hide(){
		if(isDisplaying){
			isDisplaying = false;
		}
	}
	
	/**
	 * Destroys both cells and clears the row's item list.
	 */
	public void destroy(){
		removeAllViews();
		if(viewArr != null){
			for(MyImageView item : viewArr){
				item.destroy();
			}
		}
		viewArr.clear();
		if(infoArr != null){
			infoArr.clear();
		}
	}
	
	public void setInfo(ArrayList<WuLiuItemInfo> infoArr){
		if(infoArr != null){
			for(MyImageView item : viewArr){
				// Both cells are reset before filling, because the adapter reuses row views;
				// without this a cell with no item would keep the previous row's image.
				item.setVisibility(View.INVISIBLE);
				item.setImageBitmap(null);
			}
			this.infoArr = infoArr;
			for(int i=0;i<this.infoArr.size();i++){
				MyImageView item = viewArr.get(i);
				item.setInfo(infoArr.get(i).imageURL, false);
				item.setVisibility(View.VISIBLE);
			}
		}else{
			return;
		}
		// The flag is reset so that display runs again and the newly set images are displayed.
		isDisplaying = false;
		display();
	}
	
	/**
	 * The chosen item is passed to the page under the key "WuLiuInfo".
	 */
	@Override
	public void onClick(View v) {
		if (v == mTouchIV1){
			if(infoArr != null && infoArr.get(0) != null){
				Bundle bundle = new Bundle();
				bundle.putParcelable("WuLiuInfo", infoArr.get(0));
				PageTools.displayPage("XiaDanPage", bundle);
			}
		}else if(v == mTouchIV2){
			if(infoArr != null && infoArr.get(1) != null){
				Bundle bundle = new Bundle();
				bundle.putParcelable("WuLiuInfo", infoArr.get(1));
				PageTools.displayPage("XiaDanPage", bundle);
			}
		}
	}	
}
