package com.cyrevo.util;

/**
 * Told by NetworkChecker whether the connected Wi-Fi reaches the internet.
 */
public interface WifiNetworkObserver {

	public void onNetworkUseful();

	public void onNetworkUseless();
}
