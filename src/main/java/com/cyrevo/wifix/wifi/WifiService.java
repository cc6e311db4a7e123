/*
 * Keeps the Wi-Fi list for WifiActivity and relays status back to it. On notifyStart it reads scan
 * results and, when checkPassport returns false, merges them by SSID, hands the set to
 * CheckToWifiListUtil and submits a ConfigMergeTask. Toasts go through the activity set by
 * setActivity, and network-state intents are debounced into one delayed AuthCheckTask on
 * ServiceHandler.
 */
package com.cyrevo.wifix.wifi;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.cyrevo.data.Ap;
import com.cyrevo.wifiplussdk.WifiPlusSdk;
import com.cyrevo.wifix.wifi.bean.WifiBean;
import com.cyrevo.wifix.wifi.bean.WifiEntry;
import com.cyrevo.wifix.wifi.util.CheckToWifiListUtil;
import com.cyrevo.wifix.wifi.util.StatusCallback;
import com.cyrevo.wifix.wifi.util.TaskScheduler;
import com.cyrevo.wifix.wifi.util.WifiCommenUtil;
import com.cyrevo.wifix.wifi.util.WifiHandler;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

public class WifiService extends Service implements StatusCallback {

	Set<WifiBean> wifiSet;
	CheckToWifiListUtil wifiListUtil;
	ServiceHandler handler;

	private Future<?> scanFuture;
	private ConfigMergeTask configMergeTask;
	private AuthCheckTask authCheckTask;
	/**
	 * Persists across scans: each SSID keeps one bean whose APs and levels are updated in place
	 * and never removed here.
	 */
	private Map<String, WifiBean> wifiBySsid;

	WifiActivity activity;

	WifiHandler wifiHandler;

	WifiPlusSdk sdk;

	List<WifiEntry> list;

	public List<WifiEntry> getList() {
		return list;
	}

	// 筛选扫描到的wifi, 按SSID合并同名的AP
	private Set<WifiBean> parseScanResults(List<ScanResult> scanResults) {
		// The returned set holds each SSID at most once per call.
		Set<WifiBean> scanned = new HashSet<WifiBean>();
		Set<String> addedSsids = new HashSet<String>();
		WifiBean wifiData;
		String ssid = null;
		boolean isExist;

		if (wifiBySsid == null) {
			wifiBySsid = new HashMap<String, WifiBean>();
		}

		for (ScanResult scan : scanResults) {
			// A level of -86 is skipped and -85 is kept.
			if (!WifiCommenUtil.isSsidOk(scan.SSID)
					|| scan.level <= -86) {// 信号强度不高于-86的wifi不处理
				continue;
			}

			try {

				ssid = scan.SSID;
				isExist = true;
				wifiData = wifiBySsid.get(ssid);
				
				Collection<Ap> macList;

				if (wifiData == null) {
					wifiData = new WifiBean();
					wifiData.setSsid(ssid);
					wifiData.setCapabilities(scan.capabilities);
					
					Ap ap = new Ap(scan.BSSID, scan.level);
					ap.setWifi(wifiData);
					
					wifiData.getAps().add(ap);
					
					// Any AP with the matching prefix marks the whole SSID as type 2, and nothing
					// here sets it back.
					if (isTargetMac(ap.getMac())) {
						wifiData.setWifiType(2);
					}
					
					wifiBySsid.put(scan.SSID, wifiData);
					isExist = false;
				}
				
				// mac重复检测
				if (isExist) {
					
					macList = wifiData.getAllAp();
					Ap newAp;
					
					if (macList != null) {
						boolean known = false;
						for (Ap ap : macList) {
							if (ap.getMac().equals(scan.BSSID)) {
								known = true;
								// A known BSSID only has its level refreshed, so repeats add no
								// second Ap.
								if (ap.getLevel() != scan.level) {
									ap.setLevel(scan.level);
								}
								break;
							}
						}

						if (!known) {
							newAp = new Ap(scan.BSSID, scan.level);
							newAp.setWifi(wifiData);
							
							macList.add(newAp);
							if (isTargetMac(newAp.getMac())) {
								wifiData.setWifiType(2);
							}
						}
					} 
				}

				if (!addedSsids.contains(scan.SSID)) {
					scanned.add(wifiData);
					addedSsids.add(scan.SSID);
				}

			} catch (Exception ex) {
				// An exception, such as isTargetMac on a short BSSID, skips only that scan result.
				ex.printStackTrace();
			}

		}
		return scanned;

	}
	
	/**
	 * 检查列表
	 */
	final synchronized void startScan() {
		// One ConfigMergeTask is reused, and synchronized keeps concurrent callers from creating
		// two.
		if (configMergeTask == null) {
			configMergeTask = new ConfigMergeTask(this);
		}
		scanFuture = TaskScheduler.getInstance().submit(configMergeTask);

	}

	@Override
	public void notifyStart() {

		List<ScanResult> wifiList = wifiHandler.getWifiList();

		// When checkPassport returns false, the shared wifiSet is cleared and refilled from this
		// scan before the merge task is submitted; when it returns true, nothing is rebuilt here.
		if (!sdk.checkPassport(wifiList, new WifiCheckObserver(this))) {
			if (wifiSet == null) {
				wifiSet = new HashSet<WifiBean>();
			}

			wifiSet.clear();
			// 调用方法筛选出来检测到的wifi
			wifiSet.addAll(parseScanResults(wifiList));

			wifiListUtil.setWifidetailList(wifiSet);

			this.startScan();
		}
	
	}

	void notifyActivity(int msgId) {
		// Toasts only while an activity is attached; otherwise the message is dropped.
		if (activity != null) {
			activity.showToast(msgId);
		}
	}

	public void setActivity(WifiActivity activity) {
		this.activity = activity;

	}

	@Override
	public void notifyStartMessage(String ssid) {

	}

	@Override
	public void notifyTip(String tip) {

	}

	@Override
	public void notifyEnd() {

	}

	@Override
	public void notifyEndMessage(String msg) {

	}

	@Override
	public void notifyCancel() {

	}

	@Override
	public void notifyCancelMessage(String msg) {
		Toast.makeText(this, "wifi" + msg + "已连接", Toast.LENGTH_LONG).show();
	}

	@Override
	public void notifyShow() {

	}

	@Override
	public void notifyShowMessage(String msg) {

	}

	@Override
	public void notifyHide() {

	}

	@Override
	public void notifyHideMessage(String msg) {

	}

	@Override
	public void notifyReset() {

	}

	/**
	 * 判断MAC地址前缀是否为00:1f:7a
	 * 
	 * @param macAddr
	 * @return
	 */
	public boolean isTargetMac(final String macAddr) {
		
		// Trims the address, turns dashes into colons and compares the first eight characters
		// ignoring case, so a BSSID written with dashes and capitals still matches. An address
		// shorter than eight characters throws.
		String bssid = macAddr.trim().replace('-', ':').substring(0, 8);
		
		return "00:1f:7a".equalsIgnoreCase(bssid);
	}

	public void clearActivity() {
		this.activity = null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created on the main thread in onCreate, so posts from onStartCommand and
		// ServiceRunObserver land there.
		handler = new ServiceHandler(this);
		wifiHandler = WifiHandler.getInstance(this);
		wifiHandler.registerWifiObserver(this);

		sdk = WifiPlusSdk.getInstance(this);

		wifiListUtil = CheckToWifiListUtil.getInstance(this);

		Log.e("lx", "mWifiPlusSdk.getSignaturesInfo(this):" + 
				sdk.getSignaturesInfo(this));

		Log.e("lx", "packageName:" + this.getPackageName());
		
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Each bind gets a new binder wrapping this instance, which WifiActivity casts to reach
		// the service.
		return new WifiServiceBinder(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		wifiHandler.unregisterObserver(this);
		handler.removeCallbacks(authCheckTask);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Each state-change intent cancels the pending AuthCheckTask, stores its command (1000 if
		// absent) and reposts it 1 s later. Intents 400 ms apart therefore give one run, with the
		// second command.
		if (intent != null && intent.getAction() != null) {
			switch (intent.getAction()) {
			case "wifix_network_state_changed":
				if (authCheckTask == null) {
					authCheckTask = new AuthCheckTask(this);
				} else {
					handler.removeCallbacks(authCheckTask);
				}

				int command = intent.getIntExtra("command", 1000);

				authCheckTask.setState(command);
				handler.postDelayed(authCheckTask, 1000L);
				break;
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}
}
