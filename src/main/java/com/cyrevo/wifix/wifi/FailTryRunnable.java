/*
 * Shows the fail-to-try toast; startTimeouts posts it 15 seconds after a connect step.
 */
package com.cyrevo.wifix.wifi;

class FailTryRunnable implements Runnable {

	final WifiActivity activity;
	
	 FailTryRunnable(WifiActivity activity) {
		this.activity= activity;
	}
	
	@Override
	public void run() {
		activity.showToast(R.string.fail_to_try);
	}
	
}
