/*
 * Stops the refresh spinner and takes the service's current list. It creates the adapter on the
 * first data or passes it the new list, and expands all groups only once.
 */
package com.cyrevo.wifix.wifi;

import android.util.Log;

class ShowListRunnable implements Runnable {

	final WifiActivity activity;
	
	 ShowListRunnable(WifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Log.e("lx", "showList run()");
		
		activity.swipeRefresh.setRefreshing(false);
		
		activity.wifiList = activity.wifiService.getList();
		
		// A null or empty list leaves the adapter and the current rows as they were, though the
		// spinner still stops.
		if (activity.wifiList != null && activity.wifiList.size() > 0) {
			if (activity.adapter == null) {
				activity.adapter = new WifiListAdapter(activity, activity.wifiList, activity.apList);
				activity.apList.setAdapter(activity.adapter);
			} else {
				activity.adapter.setWifiList(activity.wifiList);
			}

			if (activity.firstExpand) {
				for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
					activity.apList.expandGroup(i);
				}
				activity.firstExpand = false;
			}
		}


	}
	
	
}
