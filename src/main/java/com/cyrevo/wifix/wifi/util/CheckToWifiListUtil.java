/*
 * Keeps one shared instance that decides when to offer the wifi-list tip. check2WifiList checks a
 * stored opt-out flag and a 20-second interval, then hands the work to CheckTipDialogTask on
 * TaskScheduler. setWifidetailList supplies the networks that hasCyrevoWifi inspects.
 * showToWifiTipDialog either shows the dialog or defers to a registered listener.
 */
package com.cyrevo.wifix.wifi.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyrevo.data.Wifi;
import com.cyrevo.wifix.wifi.dialog.CyrevoWifiTipDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CheckToWifiListUtil {
	private static CheckToWifiListUtil mCheckToWifiListUtil = null;
	private SharedPreferences mSharedPreferences;
	/**
	 * This class only reads this value. Because it starts at 0, the first check passes the
	 * 20-second gate.
	 */
	long mLastShowCyrevoTipDialogTime = 0;
	private OnTipListener mOnTipListener;

	private List<Wifi> mWifidetailList;

	public static synchronized CheckToWifiListUtil getInstance(Context context) {
		if (mCheckToWifiListUtil == null) {
			mCheckToWifiListUtil = new CheckToWifiListUtil(context);
		}

		return mCheckToWifiListUtil;
	}

	CyrevoWifiTipDialog mCyrevoWifiTipDialog;

	final WifiHandler mWifiHandler;

	private CheckToWifiListUtil(Context context) {
		mWifiHandler = WifiHandler.getInstance(context);
		mSharedPreferences = context.getSharedPreferences(
				"shareperference_wifi", Context.MODE_PRIVATE);
	}

	/**
	 * True when any stored wifi has type 1 or 2, and false before setWifidetailList has been
	 * called.
	 */
	final boolean hasCyrevoWifi() {

		if (mWifidetailList != null) {

			Iterator<Wifi> iterator = mWifidetailList.iterator();

			while (iterator.hasNext()) {

				Wifi wifi = iterator.next();

				if (wifi.getWifiType() == 2
						|| wifi.getWifiType() == 1) {
					return true;
				}

			}
		}

		return false;
	}

	final void showToWifiTipDialog(Activity activity) {

		// A registered listener replaces the built-in dialog, whose task is posted to the UI
		// thread.
		if (mOnTipListener == null) {
			activity.runOnUiThread(new ShowTipDialogTask(this, activity));
		} else {

			mOnTipListener.onTipListener();

		}

	}

	// Check the wifi list
	public void check2WifiList(Activity activity) {

		boolean bIfNotAsk = mSharedPreferences.getBoolean(
				"no_ask_to_wifi_list", false);

		if (!bIfNotAsk) {

			long currentTimeMillis = System.currentTimeMillis();

			// For example, if the last time was 15000 ms ago the check is skipped, and if it was
			// 25000 ms ago the check is scheduled.
			if ((currentTimeMillis - mLastShowCyrevoTipDialogTime) > 20000) {

				TaskScheduler.getInstance()
						.execute(new CheckTipDialogTask(this, activity,
								currentTimeMillis));

				return;
			}

		}

	}

	public void registerOnTipListener(OnTipListener onTipListener) {
		mOnTipListener = onTipListener;

	}

	/**
	 * The contents are replaced but the list object stays the same.
	 */
	public void setWifidetailList(Set<? extends Wifi> wifidetailList) {

		if (mWifidetailList == null) {
			mWifidetailList = new ArrayList<Wifi>();
		}

		mWifidetailList.clear();

		mWifidetailList.addAll(wifidetailList);

	}

}
