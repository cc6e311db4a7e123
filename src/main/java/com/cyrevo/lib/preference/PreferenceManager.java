package com.cyrevo.lib.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The browser's settings, kept in the app's shared preferences. init must run once, with any
 * context of the app, before getInstance.
 */
public class PreferenceManager {
	private static PreferenceManager instance;

	private final SharedPreferences prefs;

	private PreferenceManager(Context context) {
		prefs = context.getSharedPreferences("browser_settings", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		instance = new PreferenceManager(context.getApplicationContext());
	}

	public static PreferenceManager getInstance() {
		return instance;
	}

	public boolean getFullScreenEnabled() {
		return prefs.getBoolean("full_screen", false);
	}

	public void setFullScreenEnabled(boolean enabled) {
		prefs.edit().putBoolean("full_screen", enabled).apply();
	}
}
