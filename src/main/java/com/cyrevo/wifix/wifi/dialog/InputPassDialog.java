package com.cyrevo.wifix.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevo.wifix.wifi.R;
import com.cyrevo.wifix.wifi.widget.EyeImage;

/**
 * Asks for a secured network's password. Type 3 is a WPA network, type 2 a WEP one; connect is
 * enabled only while the password is long enough for the type.
 */
public class InputPassDialog extends Dialog implements View.OnClickListener, TextWatcher {

	/**
	 * Called by the connect button with the SSID, the typed password and the dialog type.
	 */
	public interface ConnectWifiBtnListener {
		public void onConnectClick(String ssid, String password, int type);
	}

	private String ssid;

	private int netid;

	private int type;

	private final ConnectWifiBtnListener listener;

	private final TextView titleView;

	private final EditText passwordView;

	private final Button connectButton;

	public InputPassDialog(Context context, String ssid, int netid, int type,
			ConnectWifiBtnListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_input_pass);
		titleView = findViewById(R.id.pass_title);
		passwordView = findViewById(R.id.et_password);
		passwordView.addTextChangedListener(this);
		EyeImage eye = findViewById(R.id.iv_eye);
		eye.setEditText(passwordView);
		eye.resetToHiddenIcon();
		connectButton = findViewById(R.id.btn_connect);
		connectButton.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		setName(ssid);
		setNetid(netid);
		setType(type);
	}

	public void setName(String ssid) {
		this.ssid = ssid;
		titleView.setText(ssid);
	}

	public void setNetid(int netid) {
		this.netid = netid;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * WPA needs at least 8 characters, WEP at least 5.
	 */
	public void checkContent() {
		connectButton.setEnabled(passwordView.getText().length() >= (type == 3 ? 8 : 5));
	}

	public void setWidthFullScreen() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = getContext().getResources().getDisplayMetrics().widthPixels;
		getWindow().setAttributes(params);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each showing starts with an empty field.
		passwordView.setText("");
	}

	@Override
	public void onClick(View view) {
		if (view == connectButton) {
			listener.onConnectClick(ssid, passwordView.getText().toString(), type);
		}
		dismiss();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		checkContent();
	}
}
