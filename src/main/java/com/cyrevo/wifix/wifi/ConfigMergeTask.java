/*
 * Rebuilds the service's list of WifiEntry objects by pairing each scanned WifiBean in wifiSet
 * with the saved WifiConfiguration that has the same SSID, then tells the service's activity that
 * the scan has ended. A network with no saved configuration gets null, which WifiEntry.isSaved
 * reports as unsaved. run is synchronized on this task instance, so two runs of the same instance
 * don't interleave their clear and refill.
 */
package com.cyrevo.wifix.wifi;

import android.net.wifi.WifiConfiguration;

import com.cyrevo.wifix.wifi.bean.WifiBean;
import com.cyrevo.wifix.wifi.bean.WifiEntry;

import java.util.ArrayList;
import java.util.Map;

class ConfigMergeTask implements Runnable {
    
    final WifiService service;
    
    ConfigMergeTask(WifiService service) {
        this.service = service;
    }

    @Override
    public synchronized void run() {
        if (service.list == null) {
            service.list = new ArrayList<WifiEntry>();
        } else {
            service.list.clear();
        }
        Map<String, WifiConfiguration> cfgs = service.wifiHandler.getAllWifiConfiguration();
        // The list has already been emptied, so if either source is missing the service is left
        // with an empty list and onScanEnd is not called.
        if (cfgs == null || service.wifiSet == null) {
            return;
        } 
        // pair each scanned network with its saved configuration, if any
        for(WifiBean wifiBean: service.wifiSet){
        	service.list.add(new WifiEntry(wifiBean, cfgs.get(wifiBean.getSsid())));
        }
        if (service.activity != null) {
            service.activity.onScanEnd();
        }
    }
}
