/*
 * Handles a tap on a network row. It clears the tip and, unless that SSID is both current and
 * connected, schedules a ConnectTaskRunnable 300 ms later on the activity's handler.
 */
package com.cyrevo.wifix.wifi;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.cyrevo.wifix.wifi.bean.WifiEntry;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

		final WifiActivity activity;
		
		 ChildClickListener(WifiActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {

			WifiEntry item = (WifiEntry) activity.adapter.getChild(
					groupPosition, childPosition);

			Log.e("lx", "onChildClick ssid:" + item.getSsid());

			activity.tipView.setText("");

			// A matching SSID while disconnected still takes the connect path.
			if (activity.wifiHandler.getCurrentSSID().equals(item.getSsid())
					&& activity.wifiHandler.isWifiConnected(activity)) {
				Log.e("lx", "是已经连接的");
				
			} else {
				Log.e("lx", "没有连接的，ssid:" + item.getSsid());
				activity.handler.postDelayed(
						new ConnectTaskRunnable(this, item), 300);
			}

			// Returning false leaves the click unconsumed.
			return false;
		}
	}
