/*
 * Runs posted UI tasks for WifiActivity and maps passport-fetch codes from FetchObserver to tip
 * text: 200 and 201 show success, 202 no passport, and 203 download failure. Other codes change
 * nothing.
 */
package com.cyrevo.wifix.wifi;

import android.os.Handler;
import android.os.Message;

class WifiActivityHandler extends Handler{
	final WifiActivity activity;
	
	WifiActivityHandler(WifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch(msg.what){
			
			case 201:
			case 200:
		
				activity.tipView.setText(activity.getString(R.string.passport_get_success));
				break;

			case 203:
				activity.tipView.setText(activity.getString(R.string.pass_download_fail));
				break;
			case 202:
				activity.tipView
						.setText(activity.getString(R.string.passport_no));
				break;
		}
	}
	
}
