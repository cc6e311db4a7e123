/*
 * Turns numeric message codes into toasts on the bound activity through
 * WifiService.notifyActivity, holding the service only through a soft reference.
 */
package com.cyrevo.wifix.wifi;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ServiceHandler extends Handler {

	private SoftReference<WifiService> serviceRef;

	public ServiceHandler(WifiService service) {
		this.serviceRef = new SoftReference<WifiService>(service);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		WifiService service = serviceRef.get();

		// A cleared reference drops the message silently, and codes without a case, such as -1
		// from ServiceRunObserver, show nothing.
		if (service != null) {
			switch (msg.what) {
			case 1:
				service.notifyActivity(R.string.connect_ok);
				break;
			case 3:
				service.notifyActivity(R.string.connect_ok);
				break;

			case 6:
				service.notifyActivity(R.string.flight);
				break;
			case 7:
				service.notifyActivity(R.string.connect_file);
				break;
			case -10:
				service.notifyActivity(R.string.phone_err);
				break;

			}
		}

	}
}
