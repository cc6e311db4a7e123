/*
 * Drives the Wi-Fi screen through WifiTestBase with a fixed scan. The scan holds an exclusive
 * network, two readings of Cafe, open and secured networks, two networks at the signal cut-off and
 * one without a name. The tests cover the header and tip at start, grouping, sorting and signal
 * icons, and pull-to-refresh. They also cover connecting to open, connected and saved networks,
 * the tips for connection state and network usefulness, and how WifiHandler classifies
 * capabilities.
 */
package com.cyrevo.wifix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.wifix.wifi.bean.WifiBean;
import com.cyrevo.wifix.wifi.bean.WifiEntry;
import com.cyrevo.wifix.wifi.util.TaskScheduler;
import com.cyrevo.wifix.wifi.util.WifiHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class WifiScreenTest extends WifiTestBase {
	/**
	 * The exclusive BSSID is written in upper case with dashes, so its prefix match must ignore
	 * both. Cafe appears twice, so its entry must merge the two readings.
	 */
	static final String[] NEARBY = {
			"Exclusive, 00-1F-7A-00-00-01, [ESS], -70",
			"Cafe, 3c:46:d8:01:02:03, [ESS], -60",
			"Cafe, 3c:46:d8:01:02:04, [ESS], -40",
			"Home, 88:25:93:aa:bb:cc, [WPA2-PSK-CCMP][ESS], -65",
			"Office, 88:25:93:aa:bb:cd, [WPA-PSK-TKIP][ESS], -50",
			"Edge, 14:cc:20:00:11:22, [ESS], -85",
			"Weak, 14:cc:20:00:11:23, [ESS], -86",
			"<unknown ssid>, 14:cc:20:00:11:24, [ESS], -30" };

	private void saveNetwork(String ssid) {
		WifiConfiguration config = new WifiConfiguration();
		// The SSID is quoted, as WifiConfiguration expects, so that Home is matched as a saved
		// network.
		config.SSID = "\"" + ssid + "\"";
		wifiManager.addNetwork(config);
	}

	@Test
	public void screenOpensWithWifiOnAndCurrentNetwork() {
		// Wi-Fi starts off, to check that opening the screen turns it on.
		wifiManager.setWifiEnabled(false);
		setConnection("Cafe", "02:00:00:00:00:00", true);
		WifiActivity activity = launch(NEARBY);

		assertTrue(wifiManager.isWifiEnabled());
		assertEquals("Cafe", activity.currName.getText().toString());
		assertEquals("已连接", activity.tipView.getText().toString());
		activity.findViewById(R.id.tv_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scanListsTwoGroupsWhenServiceParsesItself() {
		saveNetwork("Home");
		WifiActivity activity = launch(NEARBY);

		assertEquals("无连接", activity.tipView.getText().toString());
		assertTrue(activity.apList.isGroupExpanded(0) && activity.apList.isGroupExpanded(1));
		assertEquals("专属WIFI", activity.adapter.groupTitles.get(0));
		assertEquals(Arrays.asList("Exclusive"), rows(activity, 0));
		// saved first, then open and secured, each strongest first; -86 dBm and unnamed left out
		assertEquals(Arrays.asList("Home", "Cafe", "Edge", "Office"), rows(activity, 1));
		// Cafe's two readings merge into one row that keeps level -40 and the BSSID of that
		// stronger reading.
		WifiEntry cafe = (WifiEntry) activity.adapter.getChild(1, 1);
		assertEquals(-40, cafe.getMaxLevel());
		assertEquals("3c:46:d8:01:02:04", cafe.getBestMac());

		View office = activity.adapter.getChildView(1, 3, false, null, activity.apList);
		ImageView icon = (ImageView) office.findViewById(R.id.signal);
		// Office at -50 dBm gets the u40 icon and 98% quality, while Cafe at -40 dBm gets
		// signal_3.
		assertEquals(R.drawable.u40, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("信号质量：98%", ((TextView) office.findViewById(R.id.strength_parent)).getText().toString());
		icon = (ImageView) activity.adapter.getChildView(1, 1, false, null, activity.apList).findViewById(R.id.signal);
		assertEquals(R.drawable.signal_3, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pullToRefreshRescansAndReplacesList() throws Exception {
		WifiActivity activity = launch(NEARBY);
		AppHost.setAccessPoints(Arrays.asList("Library, 3c:46:d8:09:09:09, [ESS], -50"));
		wifiManager.setWifiEnabled(false);
		activity.swipeRefresh.setRefreshing(true);

		new WifiRefreshListener(activity).onRefresh();
		AppHost.settle();

		assertTrue(wifiManager.isWifiEnabled());
		// The new scan replaces the whole list, so the exclusive group is empty.
		assertEquals(Arrays.asList(), rows(activity, 0));
		assertEquals(Arrays.asList("Library"), rows(activity, 1));
		assertFalse(activity.swipeRefresh.isRefreshing());

		// the shown rows change with the redraw, not while the worker sorts
		activity.adapter.setWifiList(Arrays.asList());
		// Waiting on an empty task lets the worker finish its sort without running the main
		// looper. The old rows stay shown until settle runs the redraw.
		TaskScheduler.getInstance().submit(() -> { }).get();
		assertEquals(Arrays.asList("Library"), rows(activity, 1));
		AppHost.settle();
		assertEquals(Arrays.asList(), rows(activity, 1));
	}

	@Test
	public void tapOpenNetworkConnectsThenTimesOut() {
		WifiActivity activity = launch(NEARBY);

		tap(activity, 1, 0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("正在为你连接Cafe\n"));
		assertEquals("\"Cafe\"", wifiManager.getConfiguredNetworks().get(0).SSID);
		// After 15 s of looper time the first try is reported as failed, and after another 15 s
		// the connect times out.
		idleFor(15000);
		assertEquals(activity.getString(R.string.fail_to_try), ShadowToast.getTextOfLatestToast());
		idleFor(15000);
		assertEquals(activity.getString(R.string.connect_time_out), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapConnectedNetworkOnlyClearsTip() {
		setConnection("Cafe", "02:00:00:00:00:00", true);
		WifiActivity activity = launch(NEARBY);

		// Tapping the network that is already connected only clears the tip: no network is
		// configured and no toast is shown.
		tap(activity, 1, 0);
		assertEquals("", activity.tipView.getText().toString());
		assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void connectionStatesReachHeaderAndTip() {
		WifiActivity activity = launch(NEARBY);
		tap(activity, 1, 0);
		// The connection info is set after the tap, so each state broadcast reports Cafe.
		setConnection("Cafe", "02:00:00:00:00:00", false);

		sendState(DetailedState.CONNECTING);
		assertEquals("Cafe", activity.currName.getText().toString());
		assertEquals(activity.getString(R.string.start_connect), activity.tipView.getText().toString());
		sendState(DetailedState.AUTHENTICATING);
		assertEquals(activity.getString(R.string.try_on_authentication), activity.tipView.getText().toString());
		sendState(DetailedState.OBTAINING_IPADDR);
		assertEquals(activity.getString(R.string.on_obtaining_ip), activity.tipView.getText().toString());
		sendState(DetailedState.CONNECTED);
		assertEquals(activity.getString(R.string.on_connected), activity.tipView.getText().toString());
		assertEquals("wifiCafe已连接", ShadowToast.getTextOfLatestToast());
		// 31 s later the toast is unchanged, so once CONNECTED has arrived no timeout toast
		// appears.
		idleFor(31000);
		assertEquals("wifiCafe已连接", ShadowToast.getTextOfLatestToast());
		activity.lastConnectTime -= 600; // the test's clock doesn't move the wall clock
		sendState(DetailedState.DISCONNECTED);
		assertEquals(activity.getString(R.string.on_disconnected), activity.tipView.getText().toString());
	}

	@Test
	public void disconnectWithin500msOfConnectIsIgnored() {
		WifiActivity activity = launch(NEARBY);
		activity.tipView.setText("");
		// notifyShowMessage ignores a disconnect that comes within 500 ms of lastConnectTime. At 0
		// ms the tip stays empty, and at 600 ms it shows on_disconnected.
		activity.lastConnectTime = System.currentTimeMillis();

		activity.notifyShowMessage("Cafe");
		assertEquals("", activity.tipView.getText().toString());
		activity.lastConnectTime = System.currentTimeMillis() - 600;
		activity.notifyShowMessage("Cafe");
		assertEquals(activity.getString(R.string.on_disconnected), activity.tipView.getText().toString());
	}

	@Test
	public void networkUsefulnessReachesTip() {
		WifiActivity activity = launch(NEARBY);
		setConnection("Cafe", "02:00:00:00:00:00", true);

		// no ping here, or no route out: the network counts as useless
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// settle lets the check started by the broadcast finish and the tip update run.
		AppHost.settle();
		assertEquals(activity.getString(R.string.on_connected_no_net), activity.tipView.getText().toString());
		activity.onNetworkUseful();
		AppHost.settle();
		assertEquals(activity.getString(R.string.on_connected_net_ok), activity.tipView.getText().toString());

		// a rotated screen's old instance hears no more checks
		activity.recreate();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.settle();
		assertEquals(activity.getString(R.string.on_connected_net_ok), activity.tipView.getText().toString());
	}

	@Test
	public void wifiTypeDecidesHowToConnect() {
		WifiActivity activity = launch(NEARBY);
		WifiHandler handler = WifiHandler.getInstance(app);

		// getWifiType gives 0 for open, 1 for WPA2, 2 for WEP, and 3 for a secured entry that has
		// a configuration.
		assertEquals(0, handler.getWifiType(entry("[ESS]", null)));
		assertEquals(1, handler.getWifiType(entry("[WPA2-PSK-CCMP]", null)));
		assertEquals(2, handler.getWifiType(entry("[WEP]", null)));
		WifiEntry saved = entry("[WPA2-PSK-CCMP]", new WifiConfiguration());
		assertEquals(3, handler.getWifiType(saved));
		// saved, but its configuration is gone from the system: the connect fails
		activity.connectWifi(saved);
		assertEquals(activity.getString(R.string.choose_failed), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds an entry named Net with the given capabilities. A non-null config is what getWifiType
	 * treats as saved.
	 */
	private static WifiEntry entry(String capabilities, WifiConfiguration config) {
		WifiBean bean = new WifiBean();
		bean.setSsid("Net");
		bean.setCapabilities(capabilities);
		return new WifiEntry(bean, config);
	}
}
