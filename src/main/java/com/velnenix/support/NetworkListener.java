/*
 * Callback that hands the listener the NetworkRequest it concerns; NetworkManager matches
 * listeners by reference.
 */
package com.velnenix.support;

public interface NetworkListener {

	public void onNetworkCallback(NetworkRequest request);
}
