package com.cyrevo.wifiplussdk;

import com.cyrevo.data.Wifi;

import java.util.Set;

/**
 * A PassportObserver that ignores everything, for observers that override only what they need.
 */
public class PassportObserverAdpter implements PassportObserver {

	@Override
	public void onCheckEnd(int code, Set<Wifi> wifis) {
	}

	@Override
	public void onFetchStart() {
	}

	@Override
	public void onFetchEnd(int code) {
	}

	@Override
	public void onRunEnd(int resultCode) {
	}
}
