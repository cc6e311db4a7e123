package com.cyrevo.wifix.wifi;

import com.cyrevo.wifix.wifi.bean.WifiEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sorts adapter.wifiList into both groups off the UI thread, then posts the refill and the redraw.
 */
class GroupSortTask implements Runnable {
    
    final WifiListAdapter adapter;
    
    GroupSortTask(WifiListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        List<String> exclusive = new ArrayList<String>();
        List<String> normal = new ArrayList<String>();
        List<WifiEntry> savedExclusive = new ArrayList<WifiEntry>();
        List<WifiEntry> unsavedExclusive = new ArrayList<WifiEntry>();
        List<WifiEntry> savedSecured = new ArrayList<WifiEntry>();
        List<WifiEntry> savedOpen = new ArrayList<WifiEntry>();
        List<WifiEntry> unsavedOpen = new ArrayList<WifiEntry>();
        List<WifiEntry> others = new ArrayList<WifiEntry>();
        // wifiBySsid is only ever added to here, so networks that leave the list keep their
        // mapping. The UI thread reads it while this worker adds to it.
        if (adapter.wifiBySsid == null) {
            adapter.wifiBySsid = new ConcurrentHashMap<String, WifiEntry>();
        }
        for (WifiEntry wifi : adapter.wifiList) {
            String ssid = wifi.getSsid();
            // A later entry with the same SSID overwrites an earlier one.
            adapter.wifiBySsid.put(ssid, wifi);
            switch (wifi.getWifiType()) {
                // type 2 networks make up the first group
                case 2:
                    if (wifi.isSaved()) {
                        savedExclusive.add(wifi);
                    }else{
                    	unsavedExclusive.add(wifi);
                    }
                    break;
                // Other networks fall into four buckets: saved secured, saved open, unsaved open,
                // and the rest, which is unsaved secured.
                default:
                    if (wifi.isSaved()) {
                        if (wifi.isSavedAndSecured()) {
                           savedSecured.add(wifi);
                        } else {
                           savedOpen.add(wifi);
                        }
                    } else if(!wifi.isSaved()&& !wifi.isSecured()){
                        unsavedOpen.add(wifi);
                    }else{
                    	others.add(wifi);
                    }
                    break;
            }
        }
        // The order of these addAll calls is the display order. Saved comes before unsaved, and
        // each bucket is sorted strongest first.
        exclusive.addAll(adapter.sortBySignal(savedExclusive));
        exclusive.addAll(adapter.sortBySignal(unsavedExclusive));
        normal.addAll(adapter.sortBySignal(savedSecured));
        normal.addAll(adapter.sortBySignal(savedOpen));
        normal.addAll(adapter.sortBySignal(unsavedOpen));
        normal.addAll(adapter.sortBySignal(others));
        // The group lists are changed in place, so these are the same instances the adapter reads
        // while drawing. They are refilled on the handler's thread, just before the redraw.
        adapter.handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.groupedWifis.get(adapter.groupTitles.get(0)).clear();
                adapter.groupedWifis.get(adapter.groupTitles.get(0)).addAll(exclusive);
                adapter.groupedWifis.get(adapter.groupTitles.get(1)).clear();
                adapter.groupedWifis.get(adapter.groupTitles.get(1)).addAll(normal);
            }
        });
        adapter.handler.removeCallbacks(null);
        // notifyDataSetChanged has to run on the handler's thread, not on this worker.
        adapter.handler.post(new NotifyDataTask(this));
    }
}
