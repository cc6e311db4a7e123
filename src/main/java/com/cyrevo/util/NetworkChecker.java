/*
 * Keeps one process-wide checker that listens for connectivity broadcasts. Each broadcast calls
 * check, which returns early unless Wi-Fi is connected and otherwise queues a probe on
 * TaskScheduler's single background thread. The probe's result reaches each registered observer as
 * onNetworkUseful or onNetworkUseless, called on that background thread.
 */
package com.cyrevo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyrevo.wifix.wifi.util.TaskScheduler;
import com.cyrevo.wifix.wifi.util.WifiCommenUtil;
import com.cyrevo.wifix.wifi.util.WifiHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * On each connectivity change while Wi-Fi is connected, pings off the main thread and tells every
 * observer whether the network is useful.
 */
public class NetworkChecker {
	private static NetworkChecker instance;

	private final Context context;

	/**
	 * Copy-on-write so the background task can iterate while other threads register or unregister
	 * without a ConcurrentModificationException.
	 */
	private final List<WifiNetworkObserver> observers = new CopyOnWriteArrayList<WifiNetworkObserver>();

	public static synchronized NetworkChecker getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkChecker(context.getApplicationContext());
		}
		return instance;
	}

	private NetworkChecker(Context context) {
		this.context = context;
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				check();
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void registerObserver(WifiNetworkObserver observer) {
		// Adding the same observer twice is ignored, so it is told only once per check.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void unregisterObserver(WifiNetworkObserver observer) {
		observers.remove(observer);
	}

	private void check() {
		if (!WifiHandler.getInstance(context).isWifiConnected(context)) {
			return;
		}
		// Queued checks run one after another, so quick broadcasts lead to several probes in
		// order, each with its own notification.
		TaskScheduler.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean useful = WifiCommenUtil.isNetworkUseful();
				for (WifiNetworkObserver observer : observers) {
					if (useful) {
						observer.onNetworkUseful();
					} else {
						observer.onNetworkUseless();
					}
				}
			}
		});
	}
}
