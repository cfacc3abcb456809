/*
 * Holds one share request: a type code that selects the target, plus an optional title, link,
 * text, image URL and bitmap, all null until set.
 */
package com.velnenix.share.info;

import android.graphics.Bitmap;

public class ShareInfo {
	
	private int sharType = 0;

	
	public String shareTitle = null;
	public String shareUrl = null;
	public String shareMessage = null;
	public String shareImageUrl = null;
	public Bitmap shareBitmap = null;
	
	public int getSharType() {
		return sharType;
	}

	public void setSharType(int sharType) {
		this.sharType = sharType;
	}
	
	
	
}
