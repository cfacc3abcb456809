/*
 * Stand-in for the Baidu location SDK's LocationClient. There is no device here: start() reports
 * one fix to the listeners, on the main thread as the SDK does, only when the system property
 * "baidu.location" gives one as "latitude,longitude,province,city,district,street,number", an
 * empty part being one the fix lacks (null, as the SDK gives it); otherwise it reports nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
	public static final String FIX_PROPERTY = "baidu.location";

	private ArrayList<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private boolean mStarted = false;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	/**
	 * The option is ignored in this stub, whereas the real client applies settings such as the
	 * coordinate type to its fixes.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		mStarted = true;
		String fix = System.getProperty(FIX_PROPERTY);
		if (fix == null) {
			return;
		}
		String[] parts = fix.split(",", -1);
		if (parts.length != 7) {
			return;
		}
		for (int i = 2; i < parts.length; i++) {
			parts[i] = parts[i].isEmpty() ? null : parts[i];
		}
		final BDLocation location = new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
				parts[2], parts[3], parts[4], parts[5], parts[6]);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					if (mStarted) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		mStarted = false;
	}
}
