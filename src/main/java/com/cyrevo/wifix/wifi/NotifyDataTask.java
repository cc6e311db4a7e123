/*
 * Runs on the adapter's handler after the group refill. It redraws the list and clears
 * refreshFuture, so the next refresh has nothing to cancel.
 */
package com.cyrevo.wifix.wifi;

class NotifyDataTask implements Runnable {
    
    final GroupSortTask task;
    
    NotifyDataTask(GroupSortTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.notifyDataSetChanged();
        task.adapter.refreshFuture = null;
    }
}
