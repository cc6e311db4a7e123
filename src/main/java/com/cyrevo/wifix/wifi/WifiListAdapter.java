/*
 * Backs an ExpandableListView with two groups of networks, keyed by title. The adapter keeps its
 * own copy of the entries, and refresh sorts that copy on the TaskScheduler into one SSID list per
 * group. getChild turns a position back into an entry through the SSID-to-entry map that the sort
 * fills. Both constructing the adapter and calling setWifiList start a sort, and both groups stay
 * empty until the posted refill runs.
 */
package com.cyrevo.wifix.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.wifix.wifi.bean.WifiEntry;
import com.cyrevo.wifix.wifi.util.TaskScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Adapter for a two-group expandable list of networks. The groups are sorted on a worker thread by
 * GroupSortTask, and the refill and the redraw are posted back through the handler.
 */
public class WifiListAdapter extends BaseExpandableListAdapter {
	
	private String connectedSsid;
	public void showConnectedOk(){
		showMessage(context.getString(R.string.on_connected_net_ok));
	}
	private void showMessage(String text) {
	}
	private Context context;
	/**
	 * Order matters: GroupSortTask puts the type 2 networks under index 0 and all other networks
	 * under index 1. The titles are also the keys of groupedWifis.
	 */
	List<String> groupTitles;
	// group title -> SSIDs shown in that group
	final Map<String, List<String>> groupedWifis;
	private int[] signalIcons;
	private int[] lockedSignalIcons;
	private ExpandableListView listView;
	List<WifiEntry> wifiList;
	public WifiListAdapter(Context context, List<WifiEntry> wifiList, ExpandableListView listView){
		this.context = context;
		// The list is copied rather than kept, so later changes to the caller's list don't reach
		// the adapter; setWifiList refills this same instance.
		this.wifiList = new ArrayList<WifiEntry>();
		this.wifiList.addAll(wifiList);
		this.groupTitles = new ArrayList<String>();
		groupTitles.add("专属WIFI");
		groupTitles.add("普通WIFI");
		groupedWifis = new HashMap<String, List<String>>();
		groupedWifis.put(groupTitles.get(0), new ArrayList<String>());
		groupedWifis.put(groupTitles.get(1), new ArrayList<String>());
		this.listView = listView;
		// Both icon arrays have three entries, matching calculateSignalLevel(level, 3), which
		// returns 0 to 2.
		signalIcons = new int[] {R.drawable.signal_1, R.drawable.signal_2, R.drawable.signal_3 };
		lockedSignalIcons = new int[] {R.drawable.u16, R.drawable.u36, R.drawable.u40 };
		refresh();
	}
	/**
	 * This map stays null until the first sort runs. getChild dereferences it only once a group is
	 * non-empty, and the groups are filled only after the sort has created and filled this map.
	 */
	Map<String, WifiEntry> wifiBySsid;
	
	/**
	 * Sorts the given list in place, strongest first, and returns only the SSIDs. For example,
	 * levels -70, -50 and -90 give the SSIDs in the order -50, -70, -90.
	 */
	List<String> sortBySignal(List<WifiEntry> wifis) {
		Collections.sort(wifis, new SignalStrengthComparator(this));
		List<String> names = new ArrayList<String>();
		for (WifiEntry wifi : wifis) {
			names.add(wifi.getSsid());
		}
		return names;
	}
	/**
	 * Future of the latest sort; NotifyDataTask sets it back to null after the redraw.
	 */
	Future<?> refreshFuture;
	Handler handler = new Handler();
	public synchronized void refresh() {
		// Cancelling with interruption stops an earlier sort that has not finished yet; any
		// runnables it has already posted to the handler still run.
		if (refreshFuture != null) {
			refreshFuture.cancel(true);
		}
		refreshFuture = TaskScheduler.getInstance().submit(new GroupSortTask(this));
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Maps position to SSID, then SSID to entry. If two entries share an SSID, the map holds
		// the last one put, so both rows show that entry.
		List<String> group = groupedWifis.get(groupTitles.get(groupPosition));
		String ssid = group.get(childPosition);
		return wifiBySsid.get(ssid);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ap_list_child_item, null);
            holder = new ChildViewHolder(this);
            holder.signalIcon = convertView.findViewById(R.id.signal);
            holder.ssidText = convertView.findViewById(R.id.ssid);
            holder.strengthText = convertView.findViewById(R.id.strength_parent);
            convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder)convertView.getTag();
		}
		WifiEntry wifi = (WifiEntry)getChild(groupPosition, childPosition);
		// Secured networks get the lock variant of the signal icon
		if(wifi.getCapabilities().contains("WPA") || wifi.getCapabilities().contains("WEP")){
			// An entry with no access points has level -100, which calculateSignalLevel maps to 0,
			// the weakest icon.
			holder.signalIcon.setImageResource(lockedSignalIcons[WifiManager.calculateSignalLevel(wifi.getMaxLevel(), 3)]);
		} else {
			holder.signalIcon.setImageResource(signalIcons[WifiManager.calculateSignalLevel(wifi.getMaxLevel(), 3)]);
		}
		holder.ssidText.setText(wifi.getSsid());
		Log.e("lx", "ssid:"+wifi.getSsid());
        // calculateSignalLevel with 99 levels yields 0 to 98, shown as a percentage, so the text
        // never reaches 100%.
        holder.strengthText.setText(String.format("信号质量：%d%%", WifiManager.calculateSignalLevel(wifi.getMaxLevel(), 99)));
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return groupedWifis.get(groupTitles.get(groupPosition)).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return groupedWifis.get(groupTitles.get(groupPosition));
	}
	@Override
	public int getGroupCount() {
		// The result is always 2, since only the constructor puts keys into this final map, and it
		// puts exactly two titles.
		return groupedWifis.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ap_list_group_item, null);
			holder = new GroupViewHolder(this);
            holder.title = convertView.findViewById(R.id.wifi_type_title);
            convertView.setTag(holder);
		}
		else{
			holder = (GroupViewHolder)convertView.getTag();
		}
		holder.title.setText(groupTitles.get(groupPosition));
		return convertView;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	public void onDisconnected(String ssid) {
	}
	public void onObtainingIp(String ssid) {
	}
	public void onNoNetwork() {
	}
	public void onConnecting(String ssid) {
	}
	public void onAuthenticating(String ssid) {
	}
	public void setConnectedSsid(String ssid) {
		this.connectedSsid = ssid;
	}
	public void setWifiList(List<WifiEntry> wifis) {
		// Refills the adapter's own list; refresh then cancels any unfinished sort and starts a
		// new one.
		this.wifiList.clear();
		this.wifiList.addAll(wifis);
		refresh();
	}
}
