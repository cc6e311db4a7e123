/*
 * Shows the connected-but-no-network tip, only if Wi-Fi is still connected when the task runs.
 */
package com.cyrevo.wifix.wifi;

class NoNetRunnable implements Runnable {

	final WifiActivity activity;
	
	NoNetRunnable(WifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.wifiHandler.isWifiConnected(activity)) {
			activity.tipView.setText(R.string.on_connected_no_net);
		}
	}

	
}
