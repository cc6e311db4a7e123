package com.cyrevo.ewifi.util;

/**
 * Decides for APs whose MAC begins with a prefix, and, when the rule names one, whose SSID is that
 * SSID: 1 accept, -1 reject, 0 undecided (the AP is not the rule's).
 */
public class ApMatchRule {
	private final int result;

	private final String macPrefix;

	private final String ssid;

	public ApMatchRule(int result, String macPrefix, String ssid) {
		this.result = result;
		this.macPrefix = macPrefix.toLowerCase();
		this.ssid = ssid;
	}

	public int match(String mac, String ssid) {
		if (mac == null || !mac.trim().replace('-', ':').toLowerCase().startsWith(macPrefix)) {
			return 0;
		}
		return this.ssid == null || this.ssid.equals(ssid) ? result : 0;
	}
}
