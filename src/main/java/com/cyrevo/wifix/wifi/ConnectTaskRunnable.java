/*
 * Chooses how to connect a tapped entry. Type 0 connects directly, while types 1 and 2 ask the SDK
 * to fetch a passport first and connect directly if the fetch does not start or throws.
 */
package com.cyrevo.wifix.wifi;

import android.util.Log;

import com.cyrevo.wifix.wifi.bean.WifiEntry;

class ConnectTaskRunnable implements Runnable {

	final ChildClickListener listener;
	final WifiEntry item;
	
	 ConnectTaskRunnable(ChildClickListener listener, WifiEntry item) {
		this.listener = listener;
		this.item = item;
	}
	
	@Override
	public void run() {
		switch (item.getWifiType()) {
		case 0:
			listener.activity.connectWifi(item);
			break;
		// Logs, then falls through into case 1.
		case 2:
			Log.e("lx", "是TYPE_CYREVO");
		case 1:
			
			try {
				boolean fetchStarted = listener.activity.sdk.fetchPassport(item.getSsid(), item.getBestMac(), new FetchObserver(this));
				
				if (!fetchStarted) {
					listener.activity.connectWifi(item);
				}
				
			} catch (Exception e) {
				listener.activity.connectWifi(item);
				e.printStackTrace();
			}

			break;

		}
	}
}
