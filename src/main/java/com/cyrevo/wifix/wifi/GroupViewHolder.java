/*
 * Caches the title view of a group row, so getGroupView can reuse it through the row's tag.
 */
package com.cyrevo.wifix.wifi;

import android.widget.TextView;

class GroupViewHolder {
    
    public TextView title;
    
    final WifiListAdapter adapter;
    
	GroupViewHolder(WifiListAdapter adapter) {
	    this.adapter = adapter;
    }
}
