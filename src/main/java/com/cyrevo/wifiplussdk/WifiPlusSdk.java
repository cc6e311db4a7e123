package com.cyrevo.wifiplussdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.ScanResult;
import android.provider.Settings;

import com.cyrevo.cyrevo.PassportWorker;
import com.cyrevo.data.Ap;
import com.cyrevo.data.DataHelper;
import com.cyrevo.data.Wifi;
import com.cyrevo.ewifi.util.HmacUtil;
import com.cyrevo.util.LogUtil;
import com.cyrevo.wifix.wifi.util.TaskScheduler;
import com.cyrevo.wifix.wifi.util.WifiCommenUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The passport SDK. It starts PassportWorker and updates its data off the main thread; until that
 * update has succeeded, checkPassport and fetchPassport return false and the app goes its own way.
 */
public class WifiPlusSdk {
	private static WifiPlusSdk instance;

	private final Context context;

	private final WifiWorker worker;

	private volatile boolean ready;

	public static synchronized WifiPlusSdk getInstance(Context context) {
		if (instance == null) {
			instance = new WifiPlusSdk(context.getApplicationContext());
		}
		return instance;
	}

	private WifiPlusSdk(Context context) {
		this.context = context;
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		SdkConfig.clientId = androidId == null ? "" : androidId;
		worker = new PassportWorker();
		worker.init(context);
		TaskScheduler.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				ready = worker.update() == 1000;
			}
		});
	}

	/**
	 * Off the main thread: stores the scanned networks, lets the worker mark the exclusive ones
	 * (type 2), then hands the set to observer.onCheckEnd.
	 */
	public boolean checkPassport(final List<ScanResult> scanResults, final PassportObserver observer) {
		if (!ready) {
			return false;
		}
		TaskScheduler.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Set<Wifi> wifis = new HashSet<Wifi>();
				int code = 1000;
				try {
					wifis.addAll(saveScanResults(scanResults));
					worker.loadLocalPassportData(wifis);
				} catch (SQLException e) {
					LogUtil.error("Check passport: " + e);
					code = 1001;
				}
				observer.onCheckEnd(code, wifis);
			}
		});
		return true;
	}

	/**
	 * One Wifi per usable SSID (stronger than -86 dBm), one Ap per BSSID with the scan's level.
	 */
	private Set<Wifi> saveScanResults(List<ScanResult> scanResults) throws SQLException {
		Dao<Wifi, Integer> wifiDao = DataHelper.getInstance(context).getWifiDao();
		Dao<Ap, Integer> apDao = DataHelper.getInstance(context).getApDao();
		Map<String, Wifi> wifis = new HashMap<String, Wifi>();
		for (ScanResult scan : scanResults) {
			if (!WifiCommenUtil.isSsidOk(scan.SSID) || scan.level <= -86) {
				continue;
			}
			Wifi wifi = wifis.get(scan.SSID);
			if (wifi == null) {
				List<Wifi> stored = wifiDao.queryBuilder().where().eq("ssid", new SelectArg(scan.SSID)).query();
				if (stored.isEmpty()) {
					wifi = new Wifi();
					wifi.setSsid(scan.SSID);
					wifi.setCapabilities(scan.capabilities);
					wifiDao.create(wifi);
					wifiDao.assignEmptyForeignCollection(wifi, "aps");
				} else {
					wifi = stored.get(0);
				}
				wifis.put(scan.SSID, wifi);
			}
			Ap known = null;
			for (Ap ap : wifi.getAllAp()) {
				if (ap.getMac().equals(scan.BSSID)) {
					known = ap;
				}
			}
			if (known == null) {
				wifi.getAllAp().add(new Ap(scan.BSSID, scan.level));
			} else if (known.getLevel() != scan.level) {
				known.setLevel(scan.level);
				apDao.update(known);
			}
		}
		return new HashSet<Wifi>(wifis.values());
	}

	/**
	 * Off the main thread: onFetchStart, the worker's fetch, then onFetchEnd with its code.
	 */
	public boolean fetchPassport(final String ssid, final String mac, final PassportObserver observer) {
		if (!ready) {
			return false;
		}
		TaskScheduler.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				observer.onFetchStart();
				observer.onFetchEnd(worker.fetchPassport(ssid, mac));
			}
		});
		return true;
	}

	/**
	 * Logs into the connected network through the worker; the result reaches observer.onRunEnd.
	 */
	public void runPassport(String ssid, String bssid, String mac, String phone, boolean auto,
			PassportObserver observer) {
		worker.runPassport(observer, ssid, bssid, mac, phone);
	}

	/**
	 * Asks the portal check URL: 204 means online (10003), anything else a login page (10002).
	 */
	public AuthResult checkNeedAuthentication(Context context) {
		try {
			URL url = new URL(SdkConfig.settings(context).getProperty("portal_check_url"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setInstanceFollowRedirects(false);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			int code = connection.getResponseCode();
			connection.disconnect();
			return new AuthResult(code == 204 ? 10003 : 10002);
		} catch (IOException e) {
			LogUtil.warn("Portal check failed: " + e);
			return new AuthResult(10001);
		}
	}

	/**
	 * SHA-1 of the app's signing certificate as hex, or "" when unsigned.
	 */
	public String getSignaturesInfo(Context context) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			return HmacUtil.toHex(MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray()));
		} catch (Exception e) {
			return "";
		}
	}
}
