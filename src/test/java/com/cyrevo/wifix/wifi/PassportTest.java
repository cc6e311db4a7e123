/*
 * Exercises the passport login path of the Wi-Fi app against a local passport server started with
 * startPassport and a key. The tests cover recognising exclusive access points in a scan, fetching
 * a passport when one is tapped, running the login once the device connects, and mapping server
 * failures and rule lists to results. Outcomes are read from the database, the tip view, toasts,
 * broadcasts and the status shared preferences.
 */
package com.cyrevo.wifix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.text.Editable;
import android.text.TextWatcher;

import com.cyrevo.cyrevo.PassportWorker;
import com.cyrevo.data.DataHelper;
import com.cyrevo.ewifi.util.ApMatchRule;
import com.cyrevo.ewifi.util.PassportClient;
import com.cyrevo.wifiplussdk.PassportObserverAdpter;
import com.cyrevo.wifiplussdk.WifiPlusSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PassportTest extends WifiTestBase {
	static final String KEY = "YOUR_HMAC_KEY";
	/**
	 * The first BSSID has the 00:1f:7a prefix that the worker accepts with no rules, so it counts
	 * as exclusive. The second is an ordinary open network.
	 */
	static final String[] NEARBY = {
			"Exclusive, 00:1f:7a:00:00:01, [ESS], -70",
			"Cafe, 3c:46:d8:01:02:03, [ESS], -60" };

	/**
	 * The passport run keeps its outcome keys in this preference file.
	 */
	private SharedPreferences status() {
		return app.getSharedPreferences("status", Context.MODE_PRIVATE);
	}

	@Test
	public void scanThroughSdkStoresExclusiveNetwork() throws Exception {
		startPassport(KEY);
		WifiActivity activity = launch(NEARBY);

		// wifiType 2 marks the exclusive network and 0 marks an ordinary one. Group 0 of the list
		// shows the exclusive networks and group 1 shows the rest.
		assertEquals(2, DataHelper.getInstance(app).getWifiDao().queryForEq("ssid", "Exclusive").get(0).getWifiType());
		assertEquals(0, DataHelper.getInstance(app).getWifiDao().queryForEq("ssid", "Cafe").get(0).getWifiType());
		assertEquals(Arrays.asList("Exclusive"), rows(activity, 0));
		assertEquals(Arrays.asList("Cafe"), rows(activity, 1));
	}

	@Test
	public void tapExclusiveFetchesPassportThenConnects() throws Exception {
		startPassport(KEY);
		WifiActivity activity = launch(NEARBY);
		final List<String> tips = new ArrayList<String>();
		// The watcher records every tip text in order, so the test can compare when the start
		// message and the success message appeared.
		activity.tipView.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			public void afterTextChanged(Editable s) {
				tips.add(s.toString());
			}
		});

		tap(activity, 0, 0);
		// indexOf gives -1 for a missing tip, so this check alone would pass if the start tip were
		// absent. The contains check that follows rules that case out.
		assertTrue(tips.toString(), tips.indexOf(activity.getString(R.string.passport_get_start))
				< tips.indexOf(activity.getString(R.string.passport_get_success)));
		assertTrue(tips.contains(activity.getString(R.string.passport_get_start)));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("正在为你连接Exclusive\n"));
	}

	@Test
	public void loginAfterConnectingRunsPassportOnce() throws Exception {
		startPassport(KEY);
		WifiActivity activity = launch(NEARBY);
		setConnection("Exclusive", "ac:37:43:4d:6e:01", true);

		// The state change leads to startService intents. These reach WifiService only through
		// deliverStartedServices. idleFor then runs delayed steps, and settle drains the
		// background thread.
		sendState(DetailedState.CONNECTED);
		host.deliverStartedServices();
		idleFor(1000);
		AppHost.settle();
		assertEquals(activity.getString(R.string.connect_ok), ShadowToast.getTextOfLatestToast());
		assertTrue(status().getBoolean("is_passport_run_success", false));
		// A successful run also sends a broadcast with the action com.cyrevo.advert.Show.
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(intent -> "com.cyrevo.advert.Show".equals(intent.getAction())));

		// now online: the portal answers 204, so no new run
		status().edit().clear().commit();
		int toasts = ShadowToast.shownToastCount();
		sendState(DetailedState.CONNECTED);
		host.deliverStartedServices();
		idleFor(1000);
		AppHost.settle();
		// The second connect shows exactly two more toasts, the last one connect_ok. Because the
		// status preferences were cleared, the missing run flag shows that no new run happened.
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.connect_ok), ShadowToast.getTextOfLatestToast());
		assertFalse(status().contains("is_passport_run_success"));
	}

	@Test
	public void malformedDeviceMacFailsLogin() throws Exception {
		startPassport(KEY);
		launch(NEARBY);
		setConnection("Exclusive", "not-a-mac", true);

		sendState(DetailedState.CONNECTED);
		host.deliverStartedServices();
		idleFor(1000);
		AppHost.settle();
		assertFalse(status().getBoolean("is_passport_run_success", true));
		// In this case the run stores 5004 as its failure reason.
		assertEquals(5004, status().getInt("run_fail_reason", 0));
	}

	@Test
	public void sdkIsReadyOnlyAfterUpdateReachesServer() throws Exception {
		// With no server, update reports UNREACHABLE, and the SDK built at that point refuses both
		// checkPassport and fetchPassport.
		assertEquals(PassportClient.UNREACHABLE, new PassportClient(app).update("app", "1", "sign"));
		WifiPlusSdk sdk = WifiPlusSdk.getInstance(app);
		AppHost.settle();
		assertFalse(sdk.checkPassport(new ArrayList<ScanResult>(), new PassportObserverAdpter()));
		assertFalse(sdk.fetchPassport("Exclusive", "00:1f:7a:00:00:01", new PassportObserverAdpter()));

		startPassport(KEY);
		// getInstance keeps a static instance, so that field is cleared to make the next call
		// build a new SDK whose update reaches the running server.
		setStatic(WifiPlusSdk.class, "instance", null);
		sdk = WifiPlusSdk.getInstance(app);
		AppHost.settle();
		assertTrue(sdk.checkPassport(new ArrayList<ScanResult>(), new PassportObserverAdpter()));
	}

	@Test
	public void runPassportMapsServerAnswers() throws Exception {
		// With the server started on another key, a run ends with result 1001 and stores reason
		// 5005.
		startPassport("another key");
		PassportWorker worker = new PassportWorker();
		worker.init(app);
		final int[] result = new int[1];
		PassportObserverAdpter observer = new PassportObserverAdpter() {
			@Override
			public void onRunEnd(int resultCode) {
				result[0] = resultCode;
			}
		};

		worker.runPassport(observer, "Exclusive", "00:1f:7a:00:00:01", "ac:37:43:4d:6e:01", "13800000000");
		assertEquals(1001, result[0]);
		assertEquals(5005, status().getInt("run_fail_reason", 0));
		// unreachable: a failure that keeps the stored reason
		passport.stop();
		passport = null;
		worker.runPassport(observer, "Exclusive", "00:1f:7a:00:00:01", "ac:37:43:4d:6e:01", "13800000000");
		assertEquals(1001, result[0]);
		assertEquals(5005, status().getInt("run_fail_reason", 0));
		// update also gives 1001 while the server is down.
		assertEquals(1001, worker.update());
	}

	@Test
	public void supportedApRulesDecideInOrder() throws Exception {
		PassportWorker worker = new PassportWorker();
		// no rules: the MAC prefix 00:1f:7a, any case, dashes or colons
		assertTrue(worker.isSupportedAp("Any", "00-1F-7A-12-34-56"));
		assertFalse(worker.isSupportedAp("Any", "00:1f:7b:12:34:56"));

		worker.init(app);
		assertTrue(worker.isSupportedAp("Any", "00:1F:7A:12:34:56"));
		// matcherList is private, so the rules are put in by reflection after init.
		Field rules = PassportWorker.class.getDeclaredField("matcherList");
		rules.setAccessible(true);
		rules.set(worker, new ArrayList<ApMatchRule>(Arrays.asList(new ApMatchRule(-1, "00:1f:7a:00", null),
				new ApMatchRule(1, "00:1f:7a", null), new ApMatchRule(1, "aa:bb", "Shop"))));
		// The rules are tried in order and the first match decides. 00:1f:7a:00:11:22 matches the
		// -1 rule first and is refused. 00:1f:7a:11:22:33 matches only the next rule and is
		// accepted. The aa:bb rule also requires the SSID Shop.
		assertFalse(worker.isSupportedAp("Any", "00:1f:7a:00:11:22"));
		assertTrue(worker.isSupportedAp("Any", "00:1f:7a:11:22:33"));
		assertTrue(worker.isSupportedAp("Shop", "aa:bb:cc:dd:ee:ff"));
		assertFalse(worker.isSupportedAp("Other", "aa:bb:cc:dd:ee:ff"));
	}
}
