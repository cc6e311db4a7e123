/*
 * Tests the browser's settings menu dialog under Robolectric. Before each test a plain
 * FragmentActivity shows a SettingDialogFragment whose item listener records each tapped position.
 * For position 1 the listener also flips the stored full-screen flag and asks the menu to reload
 * it. The tests check the grid's items and their relabelling, that the top area, the bottom bar
 * and the back key each close the dialog after a delay, and that a recreated activity does not
 * bring the menu back.
 */
package com.cyrevo.browser.framgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.GridView;

import com.cyrevo.browser.R;
import com.cyrevo.browser.modle.SettingModule;
import com.cyrevo.lib.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogFragmentTest {
	private ActivityController<FragmentActivity> screen;
	private FragmentActivity activity;
	private final List<Integer> taps = new ArrayList<Integer>();
	private SettingDialogFragment menu;

	@Before
	public void showMenu() {
		// The PreferenceManager singleton must be initialised first, because both the listener and
		// the menu's grid adapter read its full-screen flag.
		PreferenceManager.init(RuntimeEnvironment.getApplication());
		screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		activity = screen.get();
		// The lambda uses the field menu, which is assigned before any item can be clicked, so
		// reSetPreference reaches the menu that is shown.
		menu = SettingDialogFragment.newInstance((parent, view, position, id) -> {
			taps.add(position);
			if (position == 1) {
				PreferenceManager.getInstance().setFullScreenEnabled(!PreferenceManager.getInstance().getFullScreenEnabled());
				menu.reSetPreference();
			}
		});
		menu.show(activity.getSupportFragmentManager(), "menu");
		// Idling runs the pending fragment transaction, so the dialog and its grid exist before
		// any test looks them up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private GridView grid() {
		return (GridView) menu.getDialog().findViewById(R.id.gv_list);
	}

	/**
	 * The dialog is still showing right after the close is triggered, so closing is delayed. 300
	 * ms of looper time lets the fragment be removed.
	 */
	private void assertClosesWithSlide() {
		assertTrue(menu.getDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(menu.isAdded());
	}

	@Test
	public void menuShowsItemsAndRelabelsFullScreen() {
		assertEquals(10, grid().getAdapter().getCount());
		assertEquals("新建标签", ((SettingModule) grid().getAdapter().getItem(0)).getName());
		assertEquals("开启全屏", ((SettingModule) grid().getAdapter().getItem(1)).getName());

		// performItemClick calls the listener given to newInstance directly, with position 1 and
		// id 1.
		grid().performItemClick(grid().getChildAt(1), 1, 1);
		assertEquals(1, (int) taps.get(0));
		SettingModule fullScreen = (SettingModule) grid().getAdapter().getItem(1);
		// After reSetPreference, item 1 of the same adapter carries the other label and the
		// zoom-out icon.
		assertEquals("关闭全屏", fullScreen.getName());
		assertEquals(R.drawable.setting_zoom_out, fullScreen.getIconId());
		// a menu built later reads the stored setting
		assertEquals("关闭全屏", ((SettingModule) SettingDialogFragment.newInstance(null).new GridAdapter()
				.getItem(1)).getName());

		menu.getDialog().findViewById(R.id.view_setting_top).performClick();
		assertClosesWithSlide();
	}

	@Test
	public void bottomBarAndBackCloseTheMenu() {
		menu.getDialog().findViewById(R.id.ll_bottom).performClick();
		assertClosesWithSlide();

		// showMenu is called again by hand to put a second menu on the same activity, because the
		// close removed the first one.
		showMenu();
		menu.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertClosesWithSlide();
	}

	@Test
	public void rotatedScreenDropsTheMenu() {
		// recreate destroys and rebuilds the activity, as a configuration change does. The new
		// fragment manager must hold no fragment tagged "menu".
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("menu"));
	}
}
