/*
 * Consumes every group tap by returning true, so ExpandableListView never collapses or expands a
 * group on click; ShowListRunnable expands them all once.
 */
package com.cyrevo.wifix.wifi;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

		final WifiActivity activity;
		
		GroupClickListener(WifiActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			return true;
		}
		
	}
