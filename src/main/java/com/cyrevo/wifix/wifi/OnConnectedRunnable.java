/*
 * Sets the connected tip; WifiActivity.notifyCancelMessage posts it when an adapter exists.
 */
package com.cyrevo.wifix.wifi;

class OnConnectedRunnable implements Runnable {
	final WifiActivity activity;
	
	 OnConnectedRunnable(WifiActivity activity) {
		this.activity = activity;
	}
	 
	@Override
	public void run() {
		activity.tipView.setText(R.string.on_connected);
	}
	
	
}
