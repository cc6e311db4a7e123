/*
 * Receives the result of the passport check, replaces the service's wifiSet contents with a
 * WifiBean copy of each reported Wifi, hands that set to wifiListUtil and then starts a scan. The
 * set is created only once and is cleared on later calls, so the service keeps the same instance,
 * which ConfigMergeTask reads.
 */
package com.cyrevo.wifix.wifi;

import com.cyrevo.data.Wifi;
import com.cyrevo.wifiplussdk.PassportObserverAdpter;
import com.cyrevo.wifix.wifi.bean.WifiBean;

import java.util.HashSet;
import java.util.Set;

class WifiCheckObserver extends PassportObserverAdpter {
    
    final WifiService service;

    WifiCheckObserver(WifiService service) {
        super();
        this.service = service;
    }
    
    @Override
    public void onCheckEnd(int code, Set<Wifi> wifis) {
        super.onCheckEnd(code, wifis);
        if (service.wifiSet == null) {
            service.wifiSet = new HashSet<WifiBean>();
        }
        service.wifiSet.clear();
        // A null wifis set throws here, after wifiSet has already been cleared.
        for (Wifi wifi : wifis) {
            service.wifiSet.add(new WifiBean(wifi));
        }
        service.wifiListUtil.setWifidetailList(service.wifiSet);
        service.startScan();
    }
    
}
