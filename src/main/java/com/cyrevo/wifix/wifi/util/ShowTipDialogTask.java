package com.cyrevo.wifix.wifi.util;

import android.app.Activity;

import com.cyrevo.wifix.wifi.dialog.CyrevoWifiTipDialog;

/**
 * Runs on the UI thread. The dialog is made for the first activity that asks and then reused.
 */
class ShowTipDialogTask implements Runnable {

	final CheckToWifiListUtil util;

	final Activity activity;

	ShowTipDialogTask(CheckToWifiListUtil util, Activity activity) {
		this.util = util;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (util.mCyrevoWifiTipDialog == null) {
			util.mCyrevoWifiTipDialog = new CyrevoWifiTipDialog(activity);
		}
		util.mCyrevoWifiTipDialog.show();
	}
}
