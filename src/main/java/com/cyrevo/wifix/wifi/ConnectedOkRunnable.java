/*
 * Sets the network-OK tip, but only if Wi-Fi is still connected when the posted task runs.
 */
package com.cyrevo.wifix.wifi;

class ConnectedOkRunnable implements Runnable {

	final WifiActivity activity;
	
	 ConnectedOkRunnable(WifiActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void run() {
		if (activity.wifiHandler.isWifiConnected(activity)) {
			activity.tipView.setText(R.string.on_connected_net_ok);
		}
	}
	
	
}
