/*
 * Implements the SDK's WifiWorker for the passport flow. init creates the client, the AP match
 * rules and the data helper that the other methods share, so it must run first. update and
 * runPassport sign a request with HMAC-SHA1 over the current time, call the client and turn its
 * result into status codes. loadLocalPassportData uses isSupportedAp to mark open networks as type
 * 2 in the database. release drops the client, the rules and the context.
 */
package com.cyrevo.cyrevo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyrevo.data.Ap;
import com.cyrevo.data.DataHelper;
import com.cyrevo.data.Wifi;
import com.cyrevo.ewifi.util.ApMatchRule;
import com.cyrevo.ewifi.util.ApMatchRuleLoader;
import com.cyrevo.ewifi.util.HmacUtil;
import com.cyrevo.ewifi.util.PassportClient;
import com.cyrevo.util.LogUtil;
import com.cyrevo.wifiplussdk.PassportObserver;
import com.cyrevo.wifiplussdk.SdkConfig;
import com.cyrevo.wifiplussdk.WifiWorker;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class PassportWorker implements WifiWorker {
	private Context context;
	private PassportClient passportHelper;
	private ArrayList<ApMatchRule> matcherList;
	private DataHelper dataHelper;

	@Override
	public int init(Context context, String... args) {
		LogUtil.info("WWDWifiWorker init");
		this.context = context;
		passportHelper = new PassportClient(context);
		matcherList = new ApMatchRuleLoader(context).loadRules();
		dataHelper = DataHelper.getInstance(context);
		return 1000;
	}

	@Override
	public int update() {
		long currentTime = System.currentTimeMillis();
		// The signed text is the same timestamp string that is sent. A client result of 1 becomes
		// 1000, and anything else becomes 1001.
		String sign = HmacUtil.sign("HmacSHA1", currentTime + "", "YOUR_HMAC_KEY");
		int updateRet = passportHelper.update("YOUR_APP_ID", currentTime + "", sign);
		if (1 == updateRet) {
			return 1000;
		}
		LogUtil.warn("Cyrevo update err:" + updateRet);
		return 1001;
	}

	@Override
	public boolean loadLocalPassportData(Set<Wifi> wifiDetails) {
		LogUtil.info("WWDWifiWorker load local passport data");
		boolean flag = false;
		// Only wifis whose capabilities lack "WPA" are checked. The first supported AP sets the
		// wifi to type 2 and saves it, and later APs skip it because its type is already 2. The
		// result is true once any wifi was marked, even if the save threw.
		for (Iterator<Wifi> wifiIterator = wifiDetails.iterator(); wifiIterator.hasNext();) {
			Wifi wifiDetail = wifiIterator.next();
			String encrypt = wifiDetail.getCapabilities();
			if (!encrypt.contains("WPA") && !encrypt.contains("WPA2")) {
				for (Iterator<Ap> apIterator = wifiDetail.getAllAp().iterator(); apIterator.hasNext();) {
					if (isSupportedAp(wifiDetail.getSsid(), apIterator.next().getMac()) && wifiDetail.getWifiType() != 2) {
						flag = true;
						wifiDetail.setWifiType(2);
						try {
							dataHelper.getWifiDao().update(wifiDetail);
							flag = true;
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return flag;
	}

	@Override
	public boolean refreshPassportData(Set<Wifi> wifiDetails) {
		LogUtil.info("WWDWifiWorker refresh passport data");
		return false;
	}

	@Override
	public boolean hasPassport(String ssid, String mac) {
		return false;
	}

	@Override
	public int fetchPassport(String ssid, String mac) {
		LogUtil.info("WWDWifiWorker fetch passport for ssid:" + ssid + " mac:" + mac);
		return 200;
	}

	@Override
	public void runPassport(PassportObserver observer, String... args) {
		LogUtil.info("WWDWifiWorker run passport for ssid:" + args[0] + " mac:" + args[1]);
		long currentTime = System.currentTimeMillis();
		// Fields are joined by ';' in the order they are passed to run, empty ones included. For
		// example, clientId c, args[2] x and SSID Net give "c;x;;Net;;" followed by the time.
		// args[1], the MAC, is only logged.
		String sign = HmacUtil.sign("HmacSHA1", SdkConfig.clientId + ";" + args[2] + ";" + ";" + args[0] + ";;" + currentTime, "YOUR_HMAC_KEY");
		int runRet = passportHelper.run("YOUR_APP_ID", SdkConfig.clientId, args[2], "", args[0], "", currentTime + "", sign);
		SharedPreferences.Editor editor = context.getSharedPreferences("status", Context.MODE_PRIVATE).edit();
		// Result 1 reports 300 and broadcasts the advert intent, and -2 reports 305 with reason
		// 5002. Any other result reports 1001: 2, -1, -3, -4 and -5 give reasons 5001, 5003, 5004,
		// 5005 and 5006, and unlisted codes leave the stored reason unchanged.
		switch (runRet) {
		case 1:
			observer.onRunEnd(300);
			context.sendBroadcast(new Intent("com.cyrevo.advert.Show"));
			editor.putBoolean("is_passport_run_success", true);
			break;
		case -2:
			observer.onRunEnd(305);
			editor.putBoolean("is_passport_run_success", false);
			editor.putInt("run_fail_reason", 5002);
			break;
		default: // 登录失败
			LogUtil.error("Run passport result:" + runRet + "---> : 2.非法手机号 -1.自动登录失败 -2.需要电话号码 -3非法mac地址 -4非法校验位 -5 密码错误");
			observer.onRunEnd(1001);
			editor.putBoolean("is_passport_run_success", false); //fail
			if (runRet == 2) {
				editor.putInt("run_fail_reason", 5001);
			} else if (runRet == -1) {
				editor.putInt("run_fail_reason", 5003);
			} else if (runRet == -3) {
				editor.putInt("run_fail_reason", 5004);
			} else if (runRet == -4) {
				editor.putInt("run_fail_reason", 5005);
			} else if (runRet == -5) {
				editor.putInt("run_fail_reason", 5006);
			}
			break;
		}
		editor.apply();
	}

	@Override
	public boolean isSupportedAp(String ssid, String mac) {
		boolean supported = false;
		// Without rules, a non-null MAC has '-' turned into ':', and its first eight characters
		// must equal the fixed prefix, ignoring case.
		if (matcherList == null || matcherList.size() == 0) {
			if (mac != null) {
				String prefixMac = mac.trim().replace('-', ':').substring(0, 8);
				supported = "00:1f:7a".equalsIgnoreCase(prefixMac);
			}
		} else {
			// The first rule that returns 1 accepts the AP, and the first that returns -1 rejects
			// it. Other values, including 0 for a null rule, move on to the next rule.
			for (Iterator<ApMatchRule> iterator = matcherList.iterator(); iterator.hasNext();) {
				boolean hasCompared = false;
				switch (matchRule(iterator.next(), mac, ssid)) {
				case -1:
					hasCompared = true;
					break;
				case 1:
					supported = true;
					hasCompared = true;
					break;
				default:
					break;
				}
				if (hasCompared)
					break;
			}
		}
		return supported;
	}

	private int matchRule(ApMatchRule rule, String mac, String ssid) {
		return rule != null ? rule.match(mac, ssid) : 0;
	}

	@Override
	public void release(Context context) {
		// dataHelper is kept. Because matcherList becomes null, isSupportedAp falls back to the
		// prefix check.
		this.context = null;
		if (matcherList != null) {
			matcherList.clear();
			matcherList = null;
		}
		this.passportHelper = null;
	}
}
