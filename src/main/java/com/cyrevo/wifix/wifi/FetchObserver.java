/*
 * Relays passport-fetch events for one ConnectTaskRunnable. The start event posts a tip update,
 * and the end event sends the result code to the activity's handler and then connects the entry.
 */
package com.cyrevo.wifix.wifi;

import com.cyrevo.wifiplussdk.PassportObserverAdpter;

class FetchObserver extends PassportObserverAdpter {

	final ConnectTaskRunnable task;
	
	FetchObserver(ConnectTaskRunnable task) {
		this.task = task;
	}
	
	@Override
	public void onFetchEnd(int msg) {

		super.onFetchEnd(msg);

		// WifiActivityHandler only shows text for codes 200 to 203.
		task.listener.activity.handler.sendEmptyMessage(msg);
		task.listener.activity.connectWifi(task.item);
	}

	@Override
	public void onFetchStart() {

		super.onFetchStart();
		
		task.listener.activity.handler.post(new FetchStartRunnable(this));

	}
}
