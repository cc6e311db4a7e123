/*
 * Shows a short toast with fixed text; WifiActivity.showMessage posts it when called off the main
 * thread.
 */
package com.cyrevo.wifix.wifi;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final WifiActivity activity;
	
	final String text;
	
	 ToastRunnable(WifiActivity activity, String text) {
		this.activity= activity;
		this.text = text;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity, text,Toast.LENGTH_SHORT).show();
	}
	
}
