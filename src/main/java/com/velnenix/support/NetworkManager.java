/*
 * Caps how many NetworkRequests run at once, queues the rest, and reports connectivity.
 * sendNetworkRequest numbers each request and either starts it or parks it on a waiting list;
 * reduceRunningEventCount frees a slot and starts a waiting request; removeNetworkListener and
 * destroy tear requests down. The request map, waiting list and running count are shared state,
 * and the methods that change them are synchronized on the instance. Work can be posted to the
 * main thread through a handler on the main looper.
 */
package com.velnenix.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;
import android.telephony.TelephonyManager;

import java.util.LinkedList;

public class NetworkManager 
{
	private static NetworkManager mInstance = null;
	private Context mContext;
    private Handler mMainHandler;
	
	private ConnectivityManager mConnectivityManager = null;
	/**
	 * Running requests keyed by their id; the waiting list holds requests not yet started.
	 */
	private LongSparseArray<NetworkRequest> mRunningRequestMap;
	private LinkedList<NetworkRequest> mWaitingRequestList;
	/**
	 * A slot is freed only when reduceRunningEventCount is called, so each started request needs
	 * that call once when it ends.
	 */
	private Integer mRunningEventCount = 0;
	private long mRequestIdCount = 0;
	
	public boolean networkIsAvailable = false;
	
	public static NetworkManager createInstance(Context appContext) {
		if (mInstance == null) {
			mInstance = new NetworkManager(appContext);
		}
		return mInstance;
	}
	
	public static NetworkManager getInstance() {
		if (mInstance == null)
			mInstance = new NetworkManager(CommonTools.APP_CONTEXT);
		return mInstance;
	}		
	
	private NetworkManager(Context context)
	{
		mContext = context;
		mRunningEventCount = 0;
		mRunningRequestMap = new LongSparseArray<NetworkRequest>();
		mWaitingRequestList = new LinkedList<NetworkRequest>();
		mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Fills networkIsAvailable at creation so networkStateChanged has a baseline to compare
		// against.
		networkAvailable();
		
		mMainHandler = new Handler(Looper.getMainLooper());
	}
    
    public void postToMainThread(Runnable runnable)
    {
    	if (runnable != null) {
            mMainHandler.post(runnable);
    	}
    }
    
	public synchronized void destroy()
	{
		for (int i = 0; i < mRunningRequestMap.size(); i ++) {
			NetworkRequest request = mRunningRequestMap.valueAt(i);
			request.destroy();
		}
		mRunningRequestMap.clear();
		mWaitingRequestList.clear();
	}
	
	public synchronized long sendNetworkRequest(NetworkRequest request)
	{
		// The id is assigned before queueing so the caller gets it back whether the request starts
		// now or waits.
		long requestId = getRequestId();
		request.setRequestIndex(requestId);	
		
		// With the cap of 5, a sixth request arriving while five run goes to the end of the
		// waiting list and is not started yet.
		if (mRunningEventCount >= NetworkConfig.MAX_RUNNING_EVENTS_COUNT) {
			mWaitingRequestList.addLast(request);
		} else {
			mRunningRequestMap.put(request.getRequestIndex(), request);
			mRunningEventCount ++;
			request.start();
		}
		return request.getRequestIndex();
	}
		
	public synchronized void removeNetworkListener(NetworkListener netListener)
	{	
		NetworkRequest iter = null;
		
		// Only the first request found with this listener is destroyed in each collection; the
		// match is by reference.
		for (int i = 0; i < mRunningRequestMap.size(); i ++) {
			iter = mRunningRequestMap.valueAt(i);
			if (netListener == iter.getListener()) {
				iter.destroy();
				mRunningRequestMap.removeAt(i);
				break;
			}
		}
		
		for (NetworkRequest iterater : mWaitingRequestList) {
			iter = iterater;
			if (netListener == iter.getListener()) {
				iter.destroy();
				// The loop exits right after removing, so the list's iterator is not advanced past
				// the change.
				mWaitingRequestList.remove(iterater);
				break;
			}			
		}	
	}	
	
	/**
	 * Compares the live state with the cached flag without updating it; no active network counts
	 * as a change even if the flag is already false.
	 */
	public boolean networkStateChanged() {
		NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (networkInfo == null)
			return true;
		return networkIsAvailable != networkInfo.isAvailable();   
	}
	
	/**
	 * Refreshes and returns the cached flag; it is false when there is no active network.
	 */
	public boolean networkAvailable() {
		NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			networkIsAvailable = networkInfo.isAvailable();
			return networkIsAvailable;
		}
		
		networkIsAvailable = false;
		return networkIsAvailable;
	}
	
	/**
	 * When a slot frees, the most recently queued waiting request starts next (removeLast), so
	 * waiting requests are served newest first.
	 */
	public synchronized void reduceRunningEventCount() {
		mRunningEventCount--;
		
		// 仍然保持5个请求同时进行
		if (mRunningEventCount < NetworkConfig.MAX_RUNNING_EVENTS_COUNT && 
			mWaitingRequestList.size() != 0) {
			NetworkRequest reman = mWaitingRequestList.removeLast();
			mRunningRequestMap.put(reman.getRequestIndex(), reman);
			mRunningEventCount ++;
			reman.start();
		}
	}

	/**
	 * Ids run from 1 to 100001 and then restart: at 100000 the next id is 100001, and the call
	 * after that resets to 0 and returns 1.
	 */
	public long getRequestId() {		
		if (mRequestIdCount > 100000) {
			mRequestIdCount = 0;
		}
		mRequestIdCount++;
		
		return mRequestIdCount;
	}
	
	@SuppressLint("DefaultLocale")
	public boolean is3GAndWifiAvailable() {
		boolean availble = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			if (activeNetInfo.getTypeName() != null && "WIFI".equals(activeNetInfo.getTypeName().toUpperCase())) {
				availble = true;
			} else {
				TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				int netType = mTelephonyManager.getNetworkType();
				switch (netType) {
				case TelephonyManager.NETWORK_TYPE_UMTS: // Current network is UMTS
					availble = true;
					break;

				case TelephonyManager.NETWORK_TYPE_EVDO_0: // Current network is EVDO revision 0
					availble = true;
					break;		

				case TelephonyManager.NETWORK_TYPE_EVDO_A: // Current network is EVDO revision A		
					availble = true;
					break;		

				case TelephonyManager.NETWORK_TYPE_HSDPA: // Current network is HSDPA
					availble = true;
					break;		

				case TelephonyManager.NETWORK_TYPE_HSPA: // Current network is HSPA
					availble = true;
					break;		

				case TelephonyManager.NETWORK_TYPE_HSUPA: // Current network is HSUPA
					availble = true;
					break;		

				case TelephonyManager.NETWORK_TYPE_EHRPD: // Current network is eHRPD
					availble = true;
					break;		

				case TelephonyManager.NETWORK_TYPE_EVDO_B: // Current network is EVDO revision B
					availble = true;
					break;

				case TelephonyManager.NETWORK_TYPE_HSPAP: // Current network is HSPA+				
					availble = true;
					break;

				case TelephonyManager.NETWORK_TYPE_LTE: // Current network is LTE
					availble = true;
					break;					
				}				
			}			
		}
		
		return availble;
	}
}
