package com.cyrevo.ewifi.util;

import android.content.Context;

import com.cyrevo.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads assets/ap_rules.txt: one rule a line, "accept|reject MAC-prefix [SSID]", '#' for comments.
 */
public class ApMatchRuleLoader {
	private final Context context;

	public ApMatchRuleLoader(Context context) {
		this.context = context;
	}

	/**
	 * The rules in file order; none when the file can't be read.
	 */
	public ArrayList<ApMatchRule> loadRules() {
		ArrayList<ApMatchRule> rules = new ArrayList<ApMatchRule>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open("ap_rules.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+", 3);
				if (parts.length < 2 || parts[0].startsWith("#")) {
					continue;
				}
				rules.add(new ApMatchRule("accept".equals(parts[0]) ? 1 : -1, parts[1],
						parts.length > 2 ? parts[2] : null));
			}
		} catch (IOException e) {
			LogUtil.warn("No AP rules: " + e);
		}
		return rules;
	}
}
