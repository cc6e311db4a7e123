/*
 * Orders WifiEntry objects by maximum signal level, strongest first, for
 * WifiListAdapter.sortBySignal.
 */
package com.cyrevo.wifix.wifi;

import com.cyrevo.wifix.wifi.bean.WifiEntry;

import java.util.Comparator;

class SignalStrengthComparator implements Comparator<WifiEntry> {
	final WifiListAdapter adapter;
	
	SignalStrengthComparator(WifiListAdapter adapter) {
		this.adapter = adapter;
	}
	
	// strongest signal first
	public int compareBySignal(WifiEntry wifi1, WifiEntry wifi2) {
	    // For levels -70 and -50 this returns -50 - (-70) = 20, so the -50 entry sorts before the
	    // -70 one.
	    return (wifi2.getMaxLevel() - wifi1.getMaxLevel());
	}

    @Override
    public int compare(WifiEntry obj1, WifiEntry obj2) {
        return compareBySignal(obj1, obj2);
    }
}
