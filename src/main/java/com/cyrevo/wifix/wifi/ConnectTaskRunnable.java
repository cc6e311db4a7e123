package com.cyrevo.wifix.wifi;

import android.util.Log;

import com.cyrevo.wifix.wifi.bean.WifiEntry;

class ConnectTaskRunnable implements Runnable {

	final ChildClickListener outer;
	final WifiEntry item;
	
	 ConnectTaskRunnable(ChildClickListener outer, WifiEntry item) {
		this.outer = outer;
		this.item = item;
	}
	
	@Override
	public void run() {
		// Case 2 falls through on purpose to the passport path of case 1. Other types do nothing.
		switch (item.getWifiType()) {
		case 0:
			outer.activity.connectWifi(item);
			break;
		case 2:
			Log.e("lx", "是TYPE_CYREVO");
		case 1:
			
			try {
				boolean b = outer.activity.sdk.fetchPassport(item.getSsid(), item.getBestMac(), new FetchObserver(this));
				
				// Falls back to a direct connect when no fetch starts or the SDK throws.
				if (!b) {
					outer.activity.connectWifi(item);
				}
				
			} catch (Exception e) {
				outer.activity.connectWifi(item);
				e.printStackTrace();
			}

			break;

		}
	}
}
