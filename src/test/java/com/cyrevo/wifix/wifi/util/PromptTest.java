/*
 * Tests the prompt that CheckToWifiListUtil shows after a scan. Each test feeds access points
 * through AppHost and a WifiHandler scan, then has a plain Activity call check2WifiList and
 * inspects the latest dialog. A network named Exclusive with BSSID 00:1f:7a:00:00:01 brings up the
 * prompt, while one named Cafe does not. The tests cover the button that opens WifiActivity, fit
 * on a 360dp phone, a 20-second gap between showings, the no-ask choice, and a registered listener
 * taking the dialog's place.
 */
package com.cyrevo.wifix.wifi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevo.wifix.wifi.AppHost;
import com.cyrevo.wifix.wifi.R;
import com.cyrevo.wifix.wifi.WifiActivity;
import com.cyrevo.wifix.wifi.WifiTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class PromptTest extends WifiTestBase {
	/**
	 * A plain Activity, not WifiActivity, so the intent started by the prompt can be read from its
	 * shadow.
	 */
	private Activity caller;
	private CheckToWifiListUtil util;

	/** WifiService hands the util what a scan finds; then a browser screen asks. */
	private void scanThenAsk(String... accessPoints) {
		AppHost.setAccessPoints(Arrays.asList(accessPoints));
		new AppHost();
		AppHost.settle();
		WifiHandler.getInstance(app).startScan();
		AppHost.settle();
		caller = Robolectric.buildActivity(Activity.class).setup().get();
		// newProcess cleared the singleton, so this builds it afresh for the caller.
		util = CheckToWifiListUtil.getInstance(caller);
		ask();
	}

	/**
	 * Reuses the same util and caller, so repeated asks test its remembered state.
	 */
	private void ask() {
		util.check2WifiList(caller);
		AppHost.settle();
	}

	@Test
	public void exclusiveNetworkNearbyPromptsTowardWifiList() {
		scanThenAsk("Exclusive, 00:1f:7a:00:00:01, [ESS], -70");

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_to_wifi).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(WifiActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void promptShowsWholeOnAPhoneScreen() {
		scanThenAsk("Exclusive, 00:1f:7a:00:00:01, [ESS], -70");

		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView noAsk = (TextView) dialog.findViewById(R.id.cb_no_ask);
		// The message is taken as the first child of the checkbox's parent.
		TextView message = (TextView) ((ViewGroup) noAsk.getParent()).getChildAt(0);
		// A text layout no taller than its view means the message is not cut off vertically.
		assertTrue(message.getLayout().getHeight() <= message.getHeight());
		for (TextView label : Arrays.asList(noAsk, (TextView) dialog.findViewById(R.id.btn_close),
				(TextView) dialog.findViewById(R.id.btn_to_wifi))) {
			// The label text is the failure message, so a wrapped label names itself.
			assertEquals(label.getText().toString(), 1, label.getLineCount());
		}
	}

	@Test
	public void promptWaits20sBetweenShowings() {
		scanThenAsk("Exclusive, 00:1f:7a:00:00:01, [ESS], -70");
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_close).performClick();

		ask();
		// Asking right after closing finds less than 20 s passed, so nothing shows.
		assertFalse(dialog.isShowing());
		// Shifting the last show time back 20001 ms, one past the 20000 ms gap, avoids waiting.
		// The same dialog object is then shown again.
		util.mLastShowCyrevoTipDialogTime -= 20001;
		ask();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void noPromptForOrdinaryNetworks() {
		scanThenAsk("Cafe, 3c:46:d8:01:02:03, [ESS], -60");

		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void noAskChoiceIsKept() {
		scanThenAsk("Exclusive, 00:1f:7a:00:00:01, [ESS], -70");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// No-ask is ticked before closing, so the choice is recorded with the close.
		dialog.findViewById(R.id.cb_no_ask).performClick();
		dialog.findViewById(R.id.btn_close).performClick();

		util.mLastShowCyrevoTipDialogTime -= 20001;
		ask();
		// Even past the 20 s gap, the prompt stays hidden.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void registeredListenerReplacesDialog() {
		// A one-element array lets the lambda change the count.
		final int[] calls = new int[1];
		// The listener is registered through the application context before the scan. A count of 1
		// shows that the later getInstance(caller) reaches it.
		CheckToWifiListUtil.getInstance(app).registerOnTipListener(() -> calls[0]++);
		scanThenAsk("Exclusive, 00:1f:7a:00:00:01, [ESS], -70");

		assertEquals(1, calls[0]);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
