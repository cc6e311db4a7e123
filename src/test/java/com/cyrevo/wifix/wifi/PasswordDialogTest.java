/*
 * Walks through the password dialog for secured networks. A WPA2 network and a WEP network are
 * scanned, and tapping one opens InputPassDialog titled with its SSID. The connect button is
 * enabled only once the password is long enough for that network's security. Connecting adds a
 * configured network, and the second tap reuses the same dialog.
 */
package com.cyrevo.wifix.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.wifi.WifiConfiguration;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevo.wifix.wifi.dialog.InputPassDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PasswordDialogTest extends WifiTestBase {

	@Test
	public void securedNetworkAsksPasswordThenJoins() {
		WifiActivity activity = launch("Office, 88:25:93:aa:bb:cd, [WPA2-PSK-CCMP][ESS], -50",
				"Old-Router, 14:cc:20:00:11:22, [WEP][ESS], -60");

		// Row 0 of group 1 is Office, because secured networks are sorted strongest first, -50
		// before -60.
		tap(activity, 1, 0);
		InputPassDialog dialog = (InputPassDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Office", ((TextView) dialog.findViewById(R.id.pass_title)).getText().toString());
		EditText password = (EditText) dialog.findViewById(R.id.et_password);
		password.setText("1234567");
		// A WPA password needs at least 8 characters: 7 leave the button disabled and 8 enable it.
		assertFalse(dialog.findViewById(R.id.btn_connect).isEnabled());
		password.setText("12345678");
		assertTrue(dialog.findViewById(R.id.btn_connect).isEnabled());

		// The eye icon switches the field between showing the text and masking it, starting from
		// masked.
		dialog.findViewById(R.id.iv_eye).performClick();
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		dialog.findViewById(R.id.iv_eye).performClick();
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

		dialog.findViewById(R.id.btn_connect).performClick();
		assertFalse(dialog.isShowing());
		WifiConfiguration joined = wifiManager.getConfiguredNetworks().get(0);
		// WifiConfiguration holds the SSID and preSharedKey in double quotes, so the stored values
		// carry them.
		assertEquals("\"Office\"", joined.SSID);
		assertEquals("\"12345678\"", joined.preSharedKey);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("正在为你连接Office\n"));

		// a WEP network reuses the dialog, empty, and needs 5 characters
		tap(activity, 1, 1);
		// The activity keeps one dialog and reuses it, so its title and field must be reset for
		// each network.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals("Old-Router", ((TextView) dialog.findViewById(R.id.pass_title)).getText().toString());
		assertEquals("", password.getText().toString());
		password.setText("1234");
		assertFalse(dialog.findViewById(R.id.btn_connect).isEnabled());
		password.setText("12345");
		assertTrue(dialog.findViewById(R.id.btn_connect).isEnabled());
	}
}
