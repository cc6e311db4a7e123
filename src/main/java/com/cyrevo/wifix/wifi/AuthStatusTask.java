package com.cyrevo.wifix.wifi;

import com.cyrevo.wifiplussdk.WifiPlusSdk;
import com.cyrevo.wifix.wifi.util.WifiCommenUtil;

class AuthStatusTask implements Runnable {
    
    final AuthCheckTask task;
    
    AuthStatusTask(AuthCheckTask task) {
        this.task = task;
    }

    /**
     * Only status codes 10002 and 10003 act. 10002 starts a passport run with the current SSID,
     * BSSID, MAC and phone number, and 10003 sends message 1 to the service handler.
     */
    @Override
    public void run() {
        WifiPlusSdk sdk = WifiPlusSdk.getInstance(task.service);
        switch (sdk.checkNeedAuthentication(task.service.getApplicationContext()).getStatusCode()) {
            case 10002:
                task.service.sdk.runPassport(task.service.wifiHandler.getCurrentSSID(), task.service.wifiHandler.getCurrentBSSID(), 
                        task.service.wifiHandler.getMacAddress(), WifiCommenUtil.getNativePhoneNumber(task.service), true, new ServiceRunObserver(this));
                break;
            case 10003:
            	task.service.handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }
}
