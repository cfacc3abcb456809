/*
 * Pressable image that shows the selected resource while a finger is down, restores the unselected
 * one on up or cancel, and reports a tap to its Callback.
 */
package com.velnenix.widget.image;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class MyTouchImageView extends MyImageView {
	public static interface Callback {
		void onClick(View view);
	}
	
	private Callback mListener = null;
	private int unselectedResourceId = 0;
	private int selectedResourceId = 0;
	
	private float mRawY = 0;
	private float mRawX = 0;
	
	public MyTouchImageView(Context context) {
		super(context);
	}
	
	@Override
	public void destroy() {
		mListener = null;
		
		super.destroy();
	}

	public void setListener(Callback listener) {
		mListener = listener;
	}
	
	public void setSelectedResourceId(int resourceId) {
		selectedResourceId = resourceId;
	}
	
	public void setUnselectedResourceId(int resourceId) {
		unselectedResourceId = resourceId;
	
		// A nonzero unselected id is shown at once, while the selected id only takes effect on the
		// next press.
		if(unselectedResourceId != 0) {
			setInfo(unselectedResourceId, false);
			display();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		boolean result = true;
		float cY = event.getRawY();
		float cX = event.getRawX();
		
		// Down returns true without calling super, so the view keeps receiving the rest of the
		// gesture. The start point is saved for the tap test.
		if(action == MotionEvent.ACTION_DOWN) {
			mRawY = event.getRawY();
			mRawX = event.getRawX();
			
			if(selectedResourceId != 0) {
				setInfo(selectedResourceId, false);
				display();
			}
		}else {
			if(action == MotionEvent.ACTION_UP) {
				if(unselectedResourceId != 0) {
					setInfo(unselectedResourceId, false);
					display();
				}
				
				// treat as a click only if the finger moved less than 50px
				if(Math.abs(mRawY - cY) < 50 && Math.abs(mRawX - cX) < 50) {
					// Example: down at (100, 200) and up at (130, 240) move 30 and 40 pixels, both
					// under 50. That counts as a tap, which returns true without passing the event
					// to super.
					if(mListener != null) {
						mListener.onClick(this);
					}
					return result;
				}
			}else if(action == MotionEvent.ACTION_CANCEL) {
				if(unselectedResourceId != 0) {
					setInfo(unselectedResourceId, false);
					display();
				}
			}
			
			result = super.onTouchEvent(event);
		}
		
		return result;
	}
}
