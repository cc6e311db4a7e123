package com.cyrevo.wifix.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyrevo.wifix.wifi.R;
import com.cyrevo.wifix.wifi.WifiActivity;

/**
 * Tells the user that exclusive Wi-Fi is nearby and offers the Wi-Fi list. "不再提示" stores
 * no_ask_to_wifi_list, which CheckToWifiListUtil reads.
 */
public class CyrevoWifiTipDialog extends Dialog implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	public CyrevoWifiTipDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cyrevo_wifi_tip);
		// Without a title the window is too narrow for the message and the buttons: take the screen's width.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = context.getResources().getDisplayMetrics().widthPixels;
		getWindow().setAttributes(params);
		findViewById(R.id.btn_to_wifi).setOnClickListener(this);
		findViewById(R.id.btn_close).setOnClickListener(this);
		((CheckBox) findViewById(R.id.cb_no_ask)).setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_to_wifi) {
			getContext().startActivity(new Intent(getContext(), WifiActivity.class));
		}
		dismiss();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		getContext().getSharedPreferences("shareperference_wifi", Context.MODE_PRIVATE).edit()
				.putBoolean("no_ask_to_wifi_list", checked).apply();
	}
}
