/*
 * Joins a scanned WifiBean with its saved WifiConfiguration, or with null when none is saved. It
 * answers what GroupSortTask and the adapter ask about a network: whether it is saved and secured,
 * its type, its SSID and its strongest signal.
 */
package com.cyrevo.wifix.wifi.bean;

import android.net.wifi.WifiConfiguration;

import com.cyrevo.data.Ap;

import java.util.ArrayList;
import java.util.List;

public class WifiEntry {
    
    private WifiBean wifi;
    
    private int maxLevel;
    
    private int type = 0;
    
    private WifiConfiguration config;
    
    private List<Ap> aps;
    
    public WifiEntry(WifiBean wifi, WifiConfiguration config) {
        this.wifi = wifi;
        // The level is read once here, so later changes to the bean's access points don't change
        // this entry's sort order or icons.
        this.maxLevel = wifi.getMaxLevel();
        this.config = config;
        aps = new ArrayList<Ap>();
        aps.addAll(wifi.getAps());
    }

    public boolean isSecured() {
        String capabilities = this.getCapabilities();
        // This is a plain substring test on the capabilities string; null capabilities throw a
        // NullPointerException.
        return (capabilities.contains("WPA") || capabilities.contains("WEP"));
    }
    
    public String getSsid() {
        return wifi.getSsid();
    }
    
    public String getCapabilities() {
        return wifi.getCapabilities();
    }
    public int getWifiType() {
        return wifi.getWifiType();
    }
    
    public int getMaxLevel() {
        return maxLevel;
    }
    
    /**
     * A null config means ConfigMergeTask found no saved configuration with this SSID.
     */
    public boolean isSaved() {
        return config != null;
    }
    
    public boolean isSavedAndSecured() {
        return (config != null && isSecured());
    }
    
    // MAC of the access point with the strongest signal
    public String getBestMac() {
        // Reads the bean's list, not this entry's copy. Only levels above -100 count, and ties
        // keep the first access point, so with no such point the result is null.
        List<Ap> aps = wifi.getAps();
        String  bestMac = null;
        int level = -100;
        for (Ap ap : aps) {
        	if(ap.getLevel()> level){
        		level = ap.getLevel();
        		bestMac = ap.getMac();
        	}
		}
        return bestMac;
    }
}
