/*
 * Decoder plugged into the image loader by ImageTools that decodes as usual, then crops the result
 * to a circle when the image is registered in ImageTools' circle lists.
 */
package com.velnenix.support;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

public class MyImageDecoder extends BaseImageDecoder {

	public MyImageDecoder(boolean  loggingEnabled) {
		super(loggingEnabled);
	}
	
	 @Override
	 public Bitmap decode (ImageDecodingInfo decodingInfo) throws IOException {
		 Bitmap bitmap = super.decode(decodingInfo);
		 String fileUrl = decodingInfo.getImageUri();
		 String fileName = fileUrl;
		 if (fileUrl.startsWith("file")) {
			 fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
		 }
		 if (ImageTools.getInstance().isInCircleImageList(fileName)) {
			 bitmap = ImageTools.createCircleBitmap(bitmap);
		 }
		 return bitmap;
	 }
}
