/*
 * Image view that shows either a drawable resource or a URL loaded through Universal Image Loader.
 * setInfo only records the source and clears the displaying flag. display loads the source once
 * and does nothing more until hide, destroy or another setInfo resets that flag. hide and destroy
 * clear the drawable and cancel any pending load for this view.
 */
package com.velnenix.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velnenix.support.ImageTools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyImageView extends ImageView {
	private String mUrl = null;
	private boolean mResource = false;
	private int mResourceId = 0;
	private boolean mScaled = false;
	private boolean mCircle = false;
	
	private boolean mDisplaying = false;
	
	public MyImageView(Context context) {
		super(context);
	}
	
	public void destroy() {
		setImageResource(0);
		setImageBitmap(null);
		ImageLoader.getInstance().cancelDisplayTask(this);
		
		mDisplaying = false;
	}
	
	public void hide() {
		if(mDisplaying == true) {
			mDisplaying = false;
			
			setImageResource(0);
			setImageBitmap(null);
			ImageLoader.getInstance().cancelDisplayTask(this);
		}
	}
	
	public void display() {
		if(mDisplaying == false) {
			mDisplaying = true;
			
			if(mResource == true) {
				if(mScaled == false) {
					setImageResource(mResourceId);
				}else {
					// Scaled resources are decoded through ImageTools. A null bitmap leaves the
					// current image in place.
					Bitmap bmp = ImageTools.getResourceBitmap(mResourceId, mScaled);
					
					if(bmp != null) {
						setImageBitmap(bmp);
					}
				}
			}else {
				ImageLoader.getInstance().displayImage(mUrl, this);
			}
		}
	}
	
	public void setInfo(int resourceId, boolean isScaled) {
		mResource = true;
		mResourceId = resourceId;
		mScaled = isScaled;
		
		mDisplaying = false;
	}
	
	public void setInfo(String url, boolean isCircle) {
		mResource = false;
		mUrl = url;
		mCircle = isCircle;
		
		mDisplaying = false;
		
		// Circle URLs are registered with ImageTools when set, before any display.
		if(mCircle == true) {
			ImageTools.getInstance().addCircleImageUrl(mUrl);
		}
	}
}
