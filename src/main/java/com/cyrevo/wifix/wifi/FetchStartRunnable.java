package com.cyrevo.wifix.wifi;

class FetchStartRunnable implements Runnable {

	final FetchObserver outer;
	
	 FetchStartRunnable(FetchObserver outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {
		// Reaches the activity through ConnectTaskRunnable and ChildClickListener.
		outer.outer.outer.activity.tipView.setText(outer.outer.outer.activity.getString(R.string.passport_get_start));
	}

}
