/*
 * Lists nearby Wi-Fi networks and drives connection attempts. It binds WifiService, which holds
 * the merged scan list; onServiceConnected shows that list and starts a scan, and onScanEnd
 * reloads it. A row tap reaches connectWifi through ChildClickListener, and connectWifi either
 * connects directly or opens the password dialog, arming two delayed toasts. Status and network
 * callbacks then update the tip text and the adapter's row state, and cancel or re-arm those
 * timers.
 */
package com.cyrevo.wifix.wifi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.cyrevo.util.NetworkChecker;
import com.cyrevo.util.WifiNetworkObserver;
import com.cyrevo.wifiplussdk.WifiPlusSdk;
import com.cyrevo.wifix.wifi.bean.WifiEntry;
import com.cyrevo.wifix.wifi.dialog.InputPassDialog;
import com.cyrevo.wifix.wifi.util.StatusCallback;
import com.cyrevo.wifix.wifi.util.WifiCommenUtil;
import com.cyrevo.wifix.wifi.util.WifiHandler;

import java.util.List;

public class WifiActivity extends Activity implements ServiceConnection,
		View.OnClickListener, WifiNetworkObserver,StatusCallback{

	// views
	private ImageView backView;

	TextView currName, tipView;
	ExpandableListView apList;
	WifiListAdapter adapter;
	SwipeRefreshLayout swipeRefresh;
	private InputPassDialog passDialog;

	WifiHandler wifiHandler;
	List<WifiEntry> wifiList;

	private boolean wifiOpen;
	WifiService wifiService;

	private ConnectTimeoutRunnable timeoutTask;
	private FailTryRunnable failTask;

	/**
	 * ShowListRunnable clears this after it expands every group for the first non-empty list.
	 */
	boolean firstExpand = true;

	WifiPlusSdk sdk;

	private SharedPreferences prefs;

	/**
	 * notifyShowMessage reads this to ignore disconnect events within 500 ms of a direct connect
	 * attempt.
	 */
	long lastConnectTime;
	
	String connectingSsid,lastSsid;
	boolean connecting;

	/**
	 * Created during construction on the main thread, so tasks posted to it run there.
	 */
	protected Handler handler = new WifiActivityHandler(this);

	private InputPassDialog.ConnectWifiBtnListener connectListener = new ConnectBtnListener(this);

	/**
	 * Reuses one dialog, updating its SSID, network id and type in place, and shows it only while
	 * the activity is not finishing.
	 */
	private void showPassDialog(String ssid, int netId, int type) {
		if (passDialog == null) {
			passDialog = new InputPassDialog(this, ssid, netId, type,
					connectListener);
		} else {
			passDialog.setName(ssid);
			passDialog.setNetid(netId);
			passDialog.setType(type);
		}

		passDialog.checkContent();
		if (!isFinishing()) {
			passDialog.setWidthFullScreen();
			passDialog.show();
		}
	}

	/**
	 * Must run before initViews, which uses wifiHandler; onServiceConnected follows the bind
	 * asynchronously.
	 */
	private void initServices() {

		NetworkChecker.getInstance(this).registerObserver(this);
		wifiHandler = WifiHandler.getInstance(this);
		sdk = WifiPlusSdk.getInstance(this);

		Intent intent = new Intent(this, WifiService.class);
		bindService(intent, this, Context.BIND_AUTO_CREATE);

		prefs = getSharedPreferences("shareperference_wifi",
				Context.MODE_PRIVATE);

	}

	private void initViews() {
		backView = findViewById(R.id.tv_back);
		backView.setOnClickListener(this);

		currName = findViewById(R.id.curr_name);
		apList = findViewById(R.id.ap_list);
		apList.setGroupIndicator(null);

		tipView = findViewById(R.id.tv_tip);

		swipeRefresh = findViewById(R.id.swipe_refresh);
		swipeRefresh.setColorSchemeResources(R.color.swipe_blue,
				R.color.swipe_red, R.color.swipe_yellow, R.color.swipe_green);

		// 打开wifi
		if (!wifiHandler.isWifiOpen()) {
			wifiHandler.openWifi();
		}

		if (wifiHandler.isWifiConnected(this)) {
			tipView.setText("已连接");
		} else {
			tipView.setText("无连接");
		}
		currName.setText(wifiHandler.getCurrentSSID());
	}

	private void bindListeners() {
		wifiHandler.registerWifiObserver(this);
		swipeRefresh.setOnRefreshListener(new WifiRefreshListener(this));
		
		apList.setOnChildClickListener(new ChildClickListener(this));
		
		apList.setOnGroupClickListener(new GroupClickListener(this));
	}

	private void showList() {
		Log.e("lx", "showList");
		runOnUiThread(new ShowListRunnable(this));

	}

	/**
	 * Arms the failure toast at 15 s and the timeout toast at 30 s, first removing any pending
	 * pair. Calls at 0 s and 10 s give toasts at 25 s and 40 s, not four toasts.
	 */
	private void startTimeouts() {
		if (timeoutTask == null) {
			timeoutTask = new ConnectTimeoutRunnable(this);
			failTask = new FailTryRunnable(this);
		} else {
			handler.removeCallbacks(timeoutTask);
			handler.removeCallbacks(failTask);
		}

		handler.postDelayed(timeoutTask, 30000);
		handler.postDelayed(failTask, 15000);
	}

	private void cancelTimeouts() {

		// timeoutTask and failTask are created together, so one null check covers both.
		if (timeoutTask != null) {
			handler.removeCallbacks(timeoutTask);
			handler.removeCallbacks(failTask);
		}

	}

	@Override
	public void notifyStart() {

	}

	public void showToast(int msgId) {
		showMessage(getString(msgId));
	}

	/**
	 * Branches on wifiHandler.getWifiType, not on the entry's own type. Types 0 and 3 connect
	 * directly, 1 opens the password dialog with dialog type 3, 2 opens it with type 2, and other
	 * values only refresh the name and tip.
	 */
	public void connectWifi(WifiEntry item) {

		Log.e("lx","connectWifi");
		
		int wifiType = wifiHandler.getWifiType(item);
		
		// Posted so the views change on the handler's thread whichever thread calls this.
		handler.post(new ConnectWifiRunnable(this, item));

		Log.e("lx","result:"+wifiType);
		switch (wifiType) {
		
		case 0:
		case 3:
			boolean ret = wifiHandler.connectWifi(item);
			// On one device model the connect call is repeated, and only the second result counts.
			if (Build.MODEL.equals("Coolpad 8297-T01")) {
				ret = wifiHandler.connectWifi(item);
			}
			lastConnectTime = System.currentTimeMillis();
			if (ret) {
				showMessage("正在为你连接" + item.getSsid() + "\n"+ getResources().getString(R.string.wifi_tip));
				startTimeouts();
			} else {
				showToast(R.string.choose_failed);
			}

			break;

		case 1:
			showPassDialog(item.getSsid(), 0, 3);
			break;

		case 2:
			showPassDialog(item.getSsid(), 0, 2);
			break;
		}
		
		
	}

	@Override
	public void notifyStartMessage(String msg) {
		currName.setText(msg);
		// adapter stays null until the first non-empty list is shown; until then only the name
		// changes and the timers restart.
		if (adapter != null) {
			tipView.setText(getString(R.string.start_connect));
			adapter.onConnecting(msg);
		}
		startTimeouts();

	}

	public void onScanEnd() {
		Log.e("lx","onScanHandleEnd");
		showList();
	}

	@Override
	public void notifyTip(String tip) {
		currName.setText(tip);
		if (adapter != null) {
			tipView.setText(getString(R.string.on_obtaining_ip));
			adapter.onObtainingIp(tip);
		}

		startTimeouts();

	}

	@Override
	public void notifyEnd() {
		if (adapter != null) {
		}

	}

	@Override
	public void notifyEndMessage(String msg) {

	}

	@Override
	public void notifyCancel() {

	}

	@Override
	public void notifyCancelMessage(String msg) {
		
		// Clears the connecting marker only when the reported SSID is the one being connected.
		if (connecting) {
			if (msg.equals(connectingSsid)) {
				connecting = false;
				connectingSsid = null;
			}
		}
		
		currName.setText(wifiHandler.getCurrentSSID());
		Log.i("lx", "wifiActivity onConnected");
		if (adapter != null) {
			handler.post(new OnConnectedRunnable(this));
			adapter.setConnectedSsid(msg);
		}
		// Removes the pending toasts armed by startTimeouts.
		cancelTimeouts();

	}

	@Override
	public void notifyShow() {

	}

	@Override
	public void notifyShowMessage(String msg) {
		// Events within 500 ms of lastConnectTime are ignored. One arriving 300 ms after
		// connectWifi leaves the row and timers alone, while one at 800 ms resets them.
		if (System.currentTimeMillis() - lastConnectTime > 500) {

			if (adapter != null) {
				tipView.setText(R.string.on_disconnected);
				adapter.onDisconnected(msg);
			}

			cancelTimeouts();
		}
	}

	@Override
	public void notifyHide() {

	}

	@Override
	public void notifyHideMessage(String msg) {
		if (adapter != null) {
			// The authenticating state is shown only while not connected, so it cannot replace a
			// connected tip.
			if (!wifiHandler.isWifiConnected(this)) {
				tipView.setText(R.string.try_on_authentication);
				adapter.onAuthenticating(msg);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	public void notifyReset() {

	}

	/**
	 * Toasts need a thread with a Looper, so off the main thread the toast is posted to the
	 * handler.
	 */
	public void showMessage(String msg) {
		if (WifiCommenUtil.isInMainThread()) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} else {
			handler.post(new ToastRunnable(this, msg));
		}
	}

	@Override
	public void onClick(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi);

		// Order matters: initServices sets wifiHandler for initViews, and bindListeners needs the
		// views.
		initServices();
		initViews();
		bindListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		unbindService(this);
		if (wifiHandler != null) {
			wifiHandler.unregisterObserver(this);
		}
		NetworkChecker.getInstance(this).unregisterObserver(this);

		// failTask is non-null once startTimeouts has run; then all pending handler work,
		// including a 300 ms connect task, is dropped.
		if (failTask != null) {
			handler.removeCallbacksAndMessages(null);
		}

	}

	@Override
	public void onNetworkUseful() {
		// The posted task rechecks the connection before touching the tip, while the adapter
		// update runs immediately.
		if (adapter != null) {

			handler.post(new ConnectedOkRunnable(this));
			adapter.showConnectedOk();
		}

	}

	@Override
	public void onNetworkUseless() {
		if (adapter != null) {

			handler.post(new NoNetRunnable(this));
			adapter.onNoNetwork();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Wifi");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Wifi");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {

		WifiServiceBinder binder = (WifiServiceBinder) service;
		wifiService = binder.getService();

		// Attaching the activity lets the service toast into it; the cached list is shown at once,
		// and a scan starts only if Wi-Fi is on.
		wifiService.setActivity(this);
		wifiOpen = wifiHandler.isWifiOpen();
		showList();

		if (wifiOpen) {
			wifiHandler.startScan();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Detaches so notifyActivity stops toasting into this activity.
		wifiService.clearActivity();
		wifiService = null;
	}
}
