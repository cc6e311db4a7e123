/*
 * Sets up Robolectric tests of the Wi-Fi screen so that each one starts from the state a fresh
 * process would have. Before each test, static singleton fields are nulled by reflection, and the
 * application and its WifiManager are fetched. After each test, AppHost.settle is called and any
 * passport server that was started is stopped. Subclasses open WifiActivity through launch, then
 * read and tap adapter rows. They fake the system's connection info and Wi-Fi state broadcasts
 * through Robolectric shadows.
 */
package com.cyrevo.wifix.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.cyrevo.data.DataHelper;
import com.cyrevo.util.NetworkChecker;
import com.cyrevo.wifiplussdk.SdkConfig;
import com.cyrevo.wifiplussdk.WifiPlusSdk;
import com.cyrevo.wifix.wifi.bean.WifiEntry;
import com.cyrevo.wifix.wifi.util.CheckToWifiListUtil;
import com.cyrevo.wifix.wifi.util.WifiHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import passport.PassportServer;

/**
 * Each test starts as a new process would: no singletons left from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WifiTestBase {
	protected Application app;
	protected WifiManager wifiManager;
	protected AppHost host;
	protected PassportServer passport;

	@Before
	public void newProcess() throws Exception {
		// Each of these four classes keeps its singleton in a static field named "instance".
		// Nulling it stops one test from seeing an object built by an earlier one.
		for (Class<?> type : Arrays.asList(WifiHandler.class, NetworkChecker.class, WifiPlusSdk.class, DataHelper.class)) {
			setStatic(type, "instance", null);
		}
		// This class keeps its singleton under a different field name, so it is reset separately.
		setStatic(CheckToWifiListUtil.class, "mCheckToWifiListUtil", null);
		app = RuntimeEnvironment.getApplication();
		wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	}

	@After
	public void stopAll() {
		AppHost.settle();
		// passport stays null unless the test called startPassport.
		if (passport != null) {
			passport.stop();
		}
	}

	/**
	 * getDeclaredField searches only the named class, not its superclasses, and throws
	 * NoSuchFieldException for a renamed field. A null target in set works only because the field
	 * is static.
	 */
	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected void startPassport(String key) throws Exception {
		// The port comes from the SDK's own passport_server setting, so the server listens where
		// the SDK sends requests. A URL without an explicit port gives -1 here.
		URL url = new URL(SdkConfig.settings(app).getProperty("passport_server"));
		passport = new PassportServer(url.getPort(), key).start();
	}

	/** Sets the radio's access points, creates the service as the host does and opens the screen. */
	protected WifiActivity launch(String... accessPoints) {
		AppHost.setAccessPoints(Arrays.asList(accessPoints));
		host = new AppHost();
		return host.launch();
	}

	protected static List<String> rows(WifiActivity activity, int group) {
		List<String> rows = new ArrayList<String>();
		// Collects the SSIDs of one group's children in adapter order.
		for (int c = 0; c < activity.adapter.getChildrenCount(group); c++) {
			rows.add(((WifiEntry) activity.adapter.getChild(group, c)).getSsid());
		}
		return rows;
	}

	protected static void tap(WifiActivity activity, int group, int child) {
		ExpandableListView list = activity.apList;
		// getChildAt indexes only the row views currently on screen, so the flat position is
		// shifted by the first visible one. A row scrolled out of view gives null.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View row = list.getChildAt(flat - list.getFirstVisiblePosition());
		list.performItemClick(row, flat, 0);
		// Advances the main looper 300 ms, so work the click posts with a delay runs before
		// settling.
		idleFor(300);
		AppHost.settle();
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The current connection as the system reports it, without a broadcast. */
	protected void setConnection(String ssid, String mac, boolean connected) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		// This BSSID equals the one the prompt tests give their "Exclusive" access point.
		shadowOf(info).setBSSID("00:1f:7a:00:00:01");
		shadowOf(info).setMacAddress(mac);
		shadowOf(wifiManager).setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// connected true maps to CONNECTED in both the detailed and the coarse state; false maps
		// both to DISCONNECTED.
		NetworkInfo network = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
		// Both the per-type and the active network info are set, so code querying either one sees
		// the same state.
		shadowOf(cm).setActiveNetworkInfo(network);
	}

	/** The system's Wi-Fi state broadcast, delivered. */
	protected void sendState(NetworkInfo.DetailedState state) {
		Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// Only the detailed state carries the test's value; the coarse state is left UNKNOWN.
		intent.putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.UNKNOWN));
		app.sendBroadcast(intent);
		// Idling runs the registered receivers before this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
