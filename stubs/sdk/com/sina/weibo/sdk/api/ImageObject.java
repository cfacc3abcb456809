/*
 * Stand-in for the Weibo SDK's ImageObject. The Weibo app is not installed here: nothing is sent to it.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	public Bitmap image;

	public void setImageObject(Bitmap bitmap) {
		image = bitmap;
	}
}
