/*
 * Sends form-encoded POST requests to the passport server whose base URL is read from SdkConfig,
 * and turns the reply body into an int. update and run only name the path and the name/value
 * pairs. post builds the body, sends it with 5-second timeouts, reads the whole reply and parses
 * it. Any I/O or parse failure comes back as UNREACHABLE instead of being thrown.
 */
package com.cyrevo.ewifi.util;

import android.content.Context;

import com.cyrevo.util.LogUtil;
import com.cyrevo.wifiplussdk.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the passport server named in assets/passport.properties. Each call posts a form and
 * returns the server's integer answer.
 */
public class PassportClient {
	/** The answer when the server can't be reached or gives no number. */
	public static final int UNREACHABLE = -100;

	private final String serverUrl;

	public PassportClient(Context context) {
		// Read once per client. When the key is missing serverUrl is null, the URL becomes
		// "null/update" with no protocol, and each post ends as UNREACHABLE.
		serverUrl = SdkConfig.settings(context).getProperty("passport_server");
	}

	public int update(String appId, String timestamp, String sign) {
		return post("update", "appId", appId, "timestamp", timestamp, "sign", sign);
	}

	public int run(String appId, String clientId, String mac, String phone, String ssid,
			String bssid, String timestamp, String sign) {
		return post("run", "appId", appId, "clientId", clientId, "mac", mac, "phone", phone,
				"ssid", ssid, "bssid", bssid, "timestamp", timestamp, "sign", sign);
	}

	/**
	 * params alternates name and value, so it needs an even length; a null value is sent as empty.
	 * For example ("update", "appId", "a b", "timestamp", null) gives appId=a+b&timestamp=.
	 */
	private int post(String path, String... params) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/" + path).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// An HTTP error status makes getInputStream throw an IOException, so it too ends as
			// UNREACHABLE.
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[256];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			}
			// A reply of " 1000\n" is trimmed and gives 1000; a non-numeric body throws
			// NumberFormatException, which is caught below as a RuntimeException.
			return Integer.parseInt(new String(body.toByteArray(), StandardCharsets.UTF_8).trim());
		} catch (IOException | RuntimeException e) {
			LogUtil.warn("Passport server " + path + " failed: " + e);
			return UNREACHABLE;
		}
	}
}
