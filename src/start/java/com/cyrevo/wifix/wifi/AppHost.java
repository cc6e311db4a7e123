package com.cyrevo.wifix.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.cyrevo.wifix.wifi.util.TaskScheduler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that Robolectric leaves out when it runs the app, as Android would do it: it
 * creates WifiService, hands its binder to bindService and passes startService intents on to it.
 * It also gives Robolectric's Wi-Fi radio its access points.
 */
public class AppHost {
	public final Application app = RuntimeEnvironment.getApplication();

	public final WifiService service;

	public AppHost() {
		service = Robolectric.setupService(WifiService.class);
		Intent intent = new Intent(app, WifiService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, WifiService.class), service.onBind(intent));
	}

	/** Starts the manifest's launcher activity once the service's start-up work is done. */
	public WifiActivity launch() {
		settle();
		WifiActivity activity = Robolectric.buildActivity(WifiActivity.class).setup().get();
		settle();
		return activity;
	}

	/** Hands every intent the app gave startService to the service's onStartCommand. */
	public void deliverStartedServices() {
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			service.onStartCommand(intent, 0, 1);
		}
	}

	/** Lets the app's background thread and the main looper run until both are quiet. */
	public static void settle() {
		for (int i = 0; i < 8; i++) {
			try {
				TaskScheduler.getInstance().submit(() -> { }).get();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Gives the radio access points, one a line: SSID, BSSID, capabilities, level. */
	public static void setAccessPoints(List<String> lines) {
		List<ScanResult> results = new ArrayList<ScanResult>();
		for (String line : lines) {
			String[] fields = line.split(",");
			if (line.startsWith("#") || fields.length < 4) {
				continue;
			}
			ScanResult result = new ScanResult();
			result.SSID = fields[0].trim();
			result.BSSID = fields[1].trim();
			result.capabilities = fields[2].trim();
			result.level = Integer.parseInt(fields[3].trim());
			result.frequency = 2437;
			results.add(result);
		}
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(results);
	}
}
