/*
 * Runs once when the app process starts, to set up third-party services and take a first reading
 * of where the user is. Umeng update checks run silently and only on Wi-Fi. When an update exists,
 * the listener either posts an install notification for an APK that is already downloaded or
 * starts the download. JPush, the Baidu map SDK and the NotificationCenter and ConfigTools
 * singletons are set up next. Last, a Baidu LocationClient starts; its listener stores "province
 * city" in ConfigTools and then stops the client.
 */
package com.velnenix.application;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.velnenix.customer.R;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NotificationCenter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class AppApplication extends Application {
	private LocationClient	mLocClient	= null;

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// Stored as province and city joined by a space; a null part is written as the text
			// null by string concatenation.
			ConfigTools.getInstance().setUserLocation(location.getProvince() + " " + location.getCity());
			// Stopping after the first fix means one location is stored per process start;
			// mLocClient is assigned before start(), so it is not null here.
			mLocClient.stop();
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();

		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(true);
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// With auto popup turned off, this listener alone decides what happens with the check
		// result.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				// 0: an update is available
				if (updateInfo != null && updateStatus == 0) {
					// Reuses an APK already downloaded for this update instead of fetching it
					// again.
					File file = UmengUpdateAgent.downloadedFile(getApplicationContext(), updateInfo);
					if (file != null && file.exists()) {
						showInstallNotification(file.getAbsolutePath());
					} else {
						UmengUpdateAgent.startDownload(getApplicationContext(), updateInfo);
					}
				}
			}
		});
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadStart() {
			}

			@Override
			public void OnDownloadUpdate(int progress) {
			}

			@Override
			public void OnDownloadEnd(int result, String file) {
			}
		});
		UmengUpdateAgent.silentUpdate(this);
		SDKInitializer.initialize(this);

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		NotificationCenter.createInstance(this);
		// ConfigTools is created before the location client starts because the location listener
		// writes into it.
		ConfigTools.createInstance(getApplicationContext());

		mLocClient = new LocationClient(getApplicationContext());
		MyLocationListenner myListener = new MyLocationListenner();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * Posts notification id 100, so a later call replaces the earlier one. Tapping it sends
	 * ACTION_VIEW for the APK at path with the package-archive MIME type, and FLAG_AUTO_CANCEL
	 * removes the notification.
	 */
	private void showInstallNotification(String path) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification.Builder(AppApplication.this).setSmallIcon(R.drawable.customer_logo_img)
				.setTicker("快递小哥有新的版本").setWhen(System.currentTimeMillis())
				.setContentTitle("快递小哥").setContentText("最新版本已经发布，马上更新体验？").build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
		PendingIntent pendingIntent = PendingIntent.getActivity(AppApplication.this, 0, intent, 0);
		notification.contentIntent = pendingIntent;
		manager.notify(100, notification);
	}
}
