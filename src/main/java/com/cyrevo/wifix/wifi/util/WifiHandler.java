/*
 * Wraps the system WifiManager behind one process-wide instance built from the application
 * context. A receiver registered in the constructor feeds onWifiBroadcast, which fans each
 * broadcast out to the observers. On CONNECTED it also starts WifiService with command 1001. The
 * remaining methods read state (enabled, connected, SSID, BSSID, MAC, scan list, saved
 * configurations) or join a network by building a WifiConfiguration and enabling it. SSIDs cross
 * this class unquoted; the quotes Android stores are added or removed here.
 */
package com.cyrevo.wifix.wifi.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cyrevo.wifix.wifi.WifiService;
import com.cyrevo.wifix.wifi.bean.WifiEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The module's one door to the system's Wi-Fi. It turns the system's Wi-Fi broadcasts into
 * StatusCallback calls on every registered observer.
 */
public class WifiHandler {
	private static WifiHandler instance;

	private final Context context;

	private final WifiManager wifiManager;

	/**
	 * Copy-on-write because broadcasts arrive on the main thread and iterate this list while other
	 * code may register or unregister.
	 */
	private final List<StatusCallback> observers = new CopyOnWriteArrayList<StatusCallback>();

	public static synchronized WifiHandler getInstance(Context context) {
		if (instance == null) {
			instance = new WifiHandler(context.getApplicationContext());
		}
		return instance;
	}

	private WifiHandler(Context context) {
		this.context = context;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onWifiBroadcast(intent);
			}
		}, filter);
	}

	private void onWifiBroadcast(Intent intent) {
		// A finished scan only tells observers to start refreshing; they read the results
		// themselves through getWifiList.
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
			for (StatusCallback observer : observers) {
				observer.notifyStart();
			}
			return;
		}
		// State broadcasts carry a NetworkInfo; without one there is nothing to report.
		NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		if (info == null) {
			return;
		}
		// Read once before the loop, so each observer gets the same value for this broadcast.
		String ssid = getCurrentSSID();
		for (StatusCallback observer : observers) {
			switch (info.getDetailedState()) {
			case CONNECTING:
				observer.notifyStartMessage(ssid);
				break;
			case AUTHENTICATING:
				observer.notifyHideMessage(ssid);
				break;
			case OBTAINING_IPADDR:
				observer.notifyTip(ssid);
				break;
			case CONNECTED:
				observer.notifyCancelMessage(ssid);
				break;
			case DISCONNECTED:
				observer.notifyShowMessage(ssid);
				break;
			// States not listed, such as SCANNING or IDLE, reach no observer.
			default:
				break;
			}
		}
		// WifiService checks a second later whether the new network needs a passport login.
		if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
			Intent command = new Intent(context, WifiService.class);
			command.setAction("wifix_network_state_changed");
			command.putExtra("command", 1001);
			// Sent for each CONNECTED broadcast, so a repeated CONNECTED state sends the command
			// again.
			context.startService(command);
		}
	}

	public void registerWifiObserver(StatusCallback observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void unregisterObserver(StatusCallback observer) {
		observers.remove(observer);
	}

	public boolean isWifiOpen() {
		return wifiManager.isWifiEnabled();
	}

	public void openWifi() {
		wifiManager.setWifiEnabled(true);
	}

	/**
	 * Asks ConnectivityManager rather than WifiManager, because Wi-Fi can be enabled without being
	 * connected; only a connected TYPE_WIFI network counts.
	 */
	public boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/**
	 * The connected SSID without the quotes Android adds, or "" when there is none.
	 */
	public String getCurrentSSID() {
		WifiInfo info = wifiManager.getConnectionInfo();
		// Example: the system reports "\"Cafe\"" and this gives Cafe; an SSID that fails isSsidOk
		// comes back as "".
		String ssid = info == null ? null : unquote(info.getSSID());
		return WifiCommenUtil.isSsidOk(ssid) ? ssid : "";
	}

	public String getCurrentBSSID() {
		WifiInfo info = wifiManager.getConnectionInfo();
		// Unlike getCurrentSSID, this returns null rather than "" when there is no connection
		// info, so callers must check.
		return info == null ? null : info.getBSSID();
	}

	public String getMacAddress() {
		WifiInfo info = wifiManager.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	public void startScan() {
		wifiManager.startScan();
	}

	public List<ScanResult> getWifiList() {
		// Gives the last completed scan; for fresh results call startScan and wait for
		// notifyStart.
		return wifiManager.getScanResults();
	}

	/**
	 * Saved configurations keyed by plain SSID, or null when the system gives none.
	 */
	public Map<String, WifiConfiguration> getAllWifiConfiguration() {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs == null) {
			return null;
		}
		Map<String, WifiConfiguration> map = new HashMap<String, WifiConfiguration>();
		for (WifiConfiguration config : configs) {
			// Keys are unquoted so they match WifiEntry SSIDs; when two configurations share an
			// SSID, only the last one stays in the map.
			map.put(unquote(config.SSID), config);
		}
		return map;
	}

	/**
	 * 3: saved; 1: WPA, not saved; 2: WEP, not saved; 0: open, not saved.
	 */
	public int getWifiType(WifiEntry item) {
		// Saved is checked first, so a saved WPA network gives 3, not 1. Capabilities match by
		// substring: "[WPA2-PSK-CCMP][ESS]" contains "WPA" and gives 1.
		if (item.isSaved()) {
			return 3;
		}
		if (item.getCapabilities().contains("WPA")) {
			return 1;
		}
		if (item.getCapabilities().contains("WEP")) {
			return 2;
		}
		return 0;
	}

	/**
	 * Joins a saved network with its configuration, or an open one with a new configuration.
	 */
	public boolean connectWifi(WifiEntry item) {
		if (item.isSaved()) {
			// The entry is looked up by unquoted SSID; if none is found, the join reports false.
			WifiConfiguration saved = getAllWifiConfiguration().get(item.getSsid());
			return saved != null && wifiManager.enableNetwork(saved.networkId, true);
		}
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects the SSID in quotes; KeyMgmt NONE with no keys sets up an open
		// network.
		config.SSID = "\"" + item.getSsid() + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		return addAndEnable(config);
	}

	/**
	 * Joins a secured network with the typed password: type 3 is WPA, type 2 is WEP.
	 */
	public boolean connectWifi(String ssid, String password, int type) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		// Any type other than 3 takes the WEP branch. The key is quoted so the system reads it as
		// an ASCII passphrase rather than hex.
		if (type == 3) {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		} else {
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			// Both OPEN and SHARED authentication are allowed so that either kind of WEP access
			// point can accept the key.
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		}
		return addAndEnable(config);
	}

	private boolean addAndEnable(WifiConfiguration config) {
		int netId = wifiManager.addNetwork(config);
		// addNetwork returns -1 when the system rejects the configuration. Passing true to
		// enableNetwork also disables the other saved networks, so this one is the network that
		// gets joined.
		return netId != -1 && wifiManager.enableNetwork(netId, true);
	}

	private static String unquote(String ssid) {
		// Strips one pair of surrounding quotes, and the length check leaves a lone quote
		// unchanged. Example: "\"Home\"" becomes Home, while Home or null pass through as they
		// are.
		if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
