/*
 * Stand-in for Umeng update's UmengUpdateAgent: there is no update server here, so every check
 * answers "no update" (status 1) and nothing is ever downloaded.
 */
package com.umeng.update;

import android.content.Context;

import java.io.File;

public class UmengUpdateAgent {
	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener mUpdateListener = null;

	public static void setDefault() {
		mUpdateListener = null;
	}

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setUpdateOnlyWifi(boolean wifiOnly) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		mUpdateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void silentUpdate(Context context) {
		// Answers at once on the calling thread; Umeng's asks its server and reports back later.
		if (mUpdateListener != null) {
			mUpdateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
		}
	}

	public static File downloadedFile(Context context, UpdateResponse response) {
		return null;
	}

	public static void startDownload(Context context, UpdateResponse response) {
	}
}
