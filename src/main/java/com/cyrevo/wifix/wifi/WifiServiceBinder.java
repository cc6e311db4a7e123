/*
 * Hands the owning WifiService instance to a client that binds in the same process.
 */
package com.cyrevo.wifix.wifi;

import android.os.Binder;

public class WifiServiceBinder extends Binder {

	final WifiService service;

	public WifiServiceBinder(WifiService service) {

		this.service = service;
	}
	
	public WifiService getService() {
		return service;
	}

}
