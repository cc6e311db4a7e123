package com.cyrevo.wifix.wifi;

import com.cyrevo.wifiplussdk.PassportObserverAdpter;

class FetchObserver extends PassportObserverAdpter {

	final ConnectTaskRunnable outer;
	
	FetchObserver(ConnectTaskRunnable outer) {
		this.outer = outer;
	}
	
	@Override
	public void onFetchEnd(int msg) {

		super.onFetchEnd(msg);

		// The code goes to WifiActivityHandler, then the connect runs whatever the result was.
		outer.outer.activity.handler.sendEmptyMessage(msg);
		outer.outer.activity.connectWifi(outer.item);
	}

	@Override
	public void onFetchStart() {

		super.onFetchStart();
		
		// The SDK callback thread is not assumed, so the tip is updated through the main handler.
		outer.outer.activity.handler.post(new FetchStartRunnable(this));

	}
}
