/*
 * Holds its own copy of a Wifi. The copy constructor takes over the SSID, capabilities, type and
 * access points, while networkId stays 0 until setId is called. The getters read these local
 * fields, and getMaxLevel derives the strongest level from the copied access point list.
 */
package com.cyrevo.wifix.wifi.bean;

import com.cyrevo.data.Ap;
import com.cyrevo.data.Wifi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WifiBean extends Wifi {
    private String ssid;
    
    private List<Ap> aps = new ArrayList<Ap>();
    
    private String capabilities;
    
    private int networkId;
    
    
    public WifiBean() {
    }
    
    
    public WifiBean(Wifi wifi) {
        this.setSsid(wifi.getSsid());
        this.setCapabilities(wifi.getCapabilities());
        this.setWifiType(wifi.getWifiType());
        if(wifi.getAllAp()!=null){
        	aps.addAll(wifi.getAllAp());
        }
    }
    
    /**
     * Returns the field itself, so adding to it changes what getMaxLevel reports.
     */
    public List<Ap> getAps() {
        return aps;
    }

    @Override
    public Collection<Ap> getAllAp() {
        return aps;
    }

    @Override
    public String getCapabilities() {
        return capabilities;
    }

    @Override
    public int getId() {
        return networkId;
    }

    @Override
    public int getMaxLevel() {
        // The level has a floor of -100: with no access points, or only weaker ones, the result is
        // -100. Levels -80 and -60 give -60.
        int level = -100;
        for (Ap ap : aps) {
            level = ap.getLevel() > level ? ap.getLevel() : level;
        }
        return level;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    @Override
    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public void setId(int id) {
        this.networkId = id;
    }

    @Override
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

}
