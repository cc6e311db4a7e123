/*
 * Asks WifiPlusSdk whether the service's current network needs authentication and branches on the
 * returned status code. For 10002 it calls runPassport on the service's sdk with the current SSID,
 * BSSID, MAC address and phone number, plus an observer wrapping this task. For 10003 it sends
 * message 1 to the service's handler, and it ignores every other code. It reaches the service only
 * through the AuthCheckTask that created it.
 */
package com.cyrevo.wifix.wifi;

import com.cyrevo.wifiplussdk.WifiPlusSdk;
import com.cyrevo.wifix.wifi.util.WifiCommenUtil;

class AuthStatusTask implements Runnable {
    
    final AuthCheckTask checkTask;
    
    AuthStatusTask(AuthCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        WifiPlusSdk sdk = WifiPlusSdk.getInstance(checkTask.service);
        switch (sdk.checkNeedAuthentication(checkTask.service.getApplicationContext()).getStatusCode()) {
            case 10002:
                checkTask.service.sdk.runPassport(checkTask.service.wifiHandler.getCurrentSSID(), checkTask.service.wifiHandler.getCurrentBSSID(), 
                        checkTask.service.wifiHandler.getMacAddress(), WifiCommenUtil.getNativePhoneNumber(checkTask.service), true, new ServiceRunObserver(this));
                break;
            case 10003:
            	checkTask.service.handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }
}
