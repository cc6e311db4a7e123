/*
 * FetchObserver.onFetchStart posts this so the fetch-started tip is set through the activity's
 * handler.
 */
package com.cyrevo.wifix.wifi;

class FetchStartRunnable implements Runnable {

	final FetchObserver observer;
	
	 FetchStartRunnable(FetchObserver observer) {
		this.observer = observer;
	}
	
	@Override
	public void run() {
		observer.task.listener.activity.tipView.setText(observer.task.listener.activity.getString(R.string.passport_get_start));
	}

}
