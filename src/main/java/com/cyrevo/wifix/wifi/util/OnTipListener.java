/*
 * Callback that takes the place of the built-in wifi-list tip dialog.
 */
package com.cyrevo.wifix.wifi.util;

public interface OnTipListener {

	public void onTipListener();
}
