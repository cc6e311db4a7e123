/*
 * WifiActivity.connectWifi posts this to show the chosen SSID as the current name and clear the
 * tip text on the handler's thread.
 */
package com.cyrevo.wifix.wifi;

import com.cyrevo.wifix.wifi.bean.WifiEntry;

class ConnectWifiRunnable implements Runnable {
	final WifiEntry item;
	final WifiActivity activity;

	ConnectWifiRunnable(WifiActivity activity, WifiEntry item) {
		super();
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		activity.currName.setText(item.getSsid());
		activity.tipView.setText("");
	}
	
	
}
