/*
 * Shows the connect-timeout toast; WifiActivity.startTimeouts posts it 30 seconds after a connect
 * step unless it is cancelled.
 */
package com.cyrevo.wifix.wifi;

class ConnectTimeoutRunnable implements Runnable {

	final WifiActivity activity;
	
	ConnectTimeoutRunnable(WifiActivity activity) {
		this.activity =activity;
	}
	
	@Override
	public void run() {
		// 连接超时
		activity.showToast(R.string.connect_time_out);

	}
	

}
