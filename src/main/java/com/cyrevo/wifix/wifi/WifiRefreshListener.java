/*
 * On pull-to-refresh, turns Wi-Fi on if it is off and starts a scan; ShowListRunnable later stops
 * the spinner.
 */
package com.cyrevo.wifix.wifi;

import android.support.v4.widget.SwipeRefreshLayout;

class WifiRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		final WifiActivity activity;
		
		WifiRefreshListener(WifiActivity activity) {
			this.activity =activity;
		}
		
		@Override
		public void onRefresh() {
			if (!activity.wifiHandler.isWifiOpen()) {
				activity.wifiHandler.openWifi();
			}
			activity.wifiHandler.startScan();
		}
	}
