package com.cyrevo.wifiplussdk;

import android.content.Context;

import com.cyrevo.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SdkConfig {
	/** This device's client id, set when WifiPlusSdk starts. */
	public static String clientId = "";

	/**
	 * The settings in assets/passport.properties: passport_server and portal_check_url.
	 */
	public static Properties settings(Context context) {
		Properties settings = new Properties();
		try (InputStream in = context.getAssets().open("passport.properties")) {
			settings.load(in);
		} catch (IOException e) {
			LogUtil.error("No passport settings: " + e);
		}
		return settings;
	}
}
