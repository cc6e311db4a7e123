/*
 * Declares the work WifiPlusSdk drives. WifiPlusSdk calls init and then update, and treats only an
 * update result of 1000 as ready before it calls the lookups, fetches and logins.
 */
package com.cyrevo.wifiplussdk;

import android.content.Context;

import com.cyrevo.data.Wifi;

import java.util.Set;

/**
 * The passport work behind WifiPlusSdk. Results are codes: 1000 done, 1001 failed.
 */
public interface WifiWorker {

	public int init(Context context, String... args);

	public int update();

	public boolean loadLocalPassportData(Set<Wifi> wifiDetails);

	public boolean refreshPassportData(Set<Wifi> wifiDetails);

	public boolean hasPassport(String ssid, String mac);

	public int fetchPassport(String ssid, String mac);

	public void runPassport(PassportObserver observer, String... args);

	public boolean isSupportedAp(String ssid, String mac);

	public void release(Context context);
}
