/*
 * Keeps an integer state for a WifiService. When run in state 1001, it hands an AuthStatusTask to
 * the shared TaskScheduler; in any other state run does nothing.
 */
package com.cyrevo.wifix.wifi;

import com.cyrevo.wifix.wifi.util.TaskScheduler;

class AuthCheckTask implements Runnable {
    
    final WifiService service;
    
    private int state;
    AuthCheckTask(WifiService service) {
        this.service = service;
        // The state starts at 1000, so run is a no-op until setState(1001) has been called.
        state = 1000;
    }

    public void setState(int state) {
		this.state = state;
	}
	@Override
	public void run() {
		switch(state){
		// only state 1001 triggers the authentication check
		case 1001:
            TaskScheduler.getInstance().submit(new AuthStatusTask(this));
            break;
		default:
			break;
		}
    }
}
