/*
 * Handles the password dialog's connect button for WifiActivity: it asks WifiHandler to join the
 * network, stamps the attempt time, and shows a connecting message or a failure toast.
 */
package com.cyrevo.wifix.wifi;

import com.cyrevo.wifix.wifi.dialog.InputPassDialog;

class ConnectBtnListener implements InputPassDialog.ConnectWifiBtnListener {

	final WifiActivity activity;

	ConnectBtnListener(WifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnectClick(String ssid, String password, int type) {
		boolean ret = activity.wifiHandler.connectWifi(ssid, password, type);
		activity.lastConnectTime = System.currentTimeMillis();
		if (ret) {
			activity.showMessage("正在为你连接" + ssid + "\n" + activity.getString(R.string.wifi_tip));
		} else {
			activity.showToast(R.string.choose_failed);
		}
	}
}
