/*
 * Caches the signal icon and the two text views of one child row. WifiListAdapter stores it as the
 * row's tag, so a recycled row skips the findViewById lookups.
 */
package com.cyrevo.wifix.wifi;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    
    public ImageView signalIcon;
    
    public TextView ssidText;
    
    public TextView strengthText;
    
    final WifiListAdapter adapter;
    
    ChildViewHolder(WifiListAdapter adapter) {
        this.adapter = adapter;
    }
}
