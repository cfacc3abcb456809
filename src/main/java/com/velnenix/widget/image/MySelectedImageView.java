/*
 * Adds a selected state to MyImageView. setSelected switches to the matching resource, unscaled,
 * and displays it at once.
 */
package com.velnenix.widget.image;

import android.content.Context;

public class MySelectedImageView extends MyImageView {
	private int unselectedResourceId = 0;
	private int selectedResourceId = 0;
	
	private boolean mSelected = false;
	
	public MySelectedImageView(Context context) {
		super(context);
	}
	
	@Override
	public void destroy() {
		super.destroy();
	}
	
	public void setSelectedResourceId(int resourceId) {
		selectedResourceId = resourceId;
	}
	
	public void setUnselectedResourceId(int resourceId) {
		unselectedResourceId = resourceId;
	}
	
	@Override
	public void setSelected(boolean flag) {
		mSelected = flag;
		
		// A zero id for the requested state skips setInfo, so display keeps the current image if
		// it is already showing.
		if(flag == true) {
			if(selectedResourceId != 0) {
				setInfo(selectedResourceId, false);
			}
		}else {
			if(unselectedResourceId != 0) {
				setInfo(unselectedResourceId, false);
			}
		}
		
		display();
	}
	
	public boolean getSelected() {
		return mSelected;
	}
}
