package com.cyrevo.wifix.wifi.util;

import android.app.Activity;

/**
 * Prompts toward the Wi-Fi list when exclusive networks are known, and records when it did.
 */
class CheckTipDialogTask implements Runnable {

	final CheckToWifiListUtil util;

	final Activity activity;

	final long time;

	CheckTipDialogTask(CheckToWifiListUtil util, Activity activity, long time) {
		this.util = util;
		this.activity = activity;
		this.time = time;
	}

	@Override
	public void run() {
		if (util.hasCyrevoWifi()) {
			util.mLastShowCyrevoTipDialogTime = time;
			util.showToWifiTipDialog(activity);
		}
	}
}
