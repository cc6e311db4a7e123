package com.cyrevo.wifiplussdk;

import com.cyrevo.data.Wifi;

import java.util.Set;

/**
 * Results of the SDK's background work, on whatever thread did it.
 */
public interface PassportObserver {

	public void onCheckEnd(int code, Set<Wifi> wifis);

	public void onFetchStart();

	public void onFetchEnd(int code);

	public void onRunEnd(int resultCode);
}
