/*
 * Static helpers for checking phone numbers, detecting the main thread, converting units, testing
 * connectivity with ping, controlling the soft keyboard, validating SSIDs and scaling bitmaps.
 */
package com.cyrevo.wifix.wifi.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class WifiCommenUtil {
	/**
	 * Eleven digits: a 1, then 3, 5 or 8, then nine more. For example, 13812345678 matches and
	 * 14812345678 does not.
	 */
	private static final String REG_MOBILE = "[1][358]\\d{9}";

	public static String getNativePhoneNumber(Context context) {
		String nativePhoneNumber = null;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null, empty or malformed line number is replaced by the fixed fallback, so the result
		// is never null.
		nativePhoneNumber = telephonyManager.getLine1Number();
		if (!isMobileNO(nativePhoneNumber)) {
			nativePhoneNumber = "13000000000";
		}
		return nativePhoneNumber;
	}

	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		} else {
			return mobiles.matches(REG_MOBILE);
		}
	}

	/**
	 * 当前是否在主线程
	 * 
	 * @return true 如果在主线程运行 false 不在主线程
	 */
	public static boolean isInMainThread() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			return true;
		}
		return false;
	}
	
	/**
	 * The float result is truncated. For example, at density 1.5, 10 dp gives 15 px and 3 dp gives
	 * 4.
	 */
	public static int dp2px(int dp, Resources res) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, res.getDisplayMetrics());
	}

	public static int sp2px(int sp, Resources res) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				res.getDisplayMetrics());
	}

	public static boolean isNetworkUseful() {
		boolean bRet = false;
		try {
			// Blocks the caller until ping exits. Only exit status 0 counts as success, and any
			// exception gives false.
			Process process = Runtime.getRuntime().exec(
					"ping -c 2 -w 100 " + "www.baidu.com");

			if (process.waitFor() == 0) {
				bRet = true;
			}
			process.destroy();

		} catch (Exception e) {
			e.printStackTrace();

		} catch (Throwable t) {
		}

		return bRet;
	}

	public static void hideKeyboard(Context context, View view) {

		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.RESULT_UNCHANGED_SHOWN);

	}

	public static void showKeyboard(Context context, View view) {

		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
				view, InputMethodManager.RESULT_UNCHANGED_SHOWN);

	}

	public static boolean isSsidOk(String ssid) {

		// Rejects empty values and the placeholder strings that are reported when no real SSID is
		// known.
		if ("0x".equals(ssid)
				|| "<unknown ssid>".equals(ssid)
				|| "null".equals(ssid)
				|| TextUtils.isEmpty(ssid)) {
			return false;
		}

		return true;
	}

	/**
	 * 缩放原始图片的尺寸
	 * 
	 * @param target
	 *            要缩放的Bitmap对象
	 * @param width
	 *            缩放按的目标宽度
	 * @param height
	 *            缩放按的目标高度
	 * @return 返回缩放后的图片
	 */
	public static Bitmap resizeBitmap(Bitmap target, int width, int height) {
		int w = target.getWidth();
		int h = target.getHeight();

		Matrix matrix = new Matrix();
		// Scales each axis separately, so the aspect ratio is not kept. For example, 200x100
		// scaled to 100x100 uses factors of 0.5 and 1.0.
		float scaleWidth = (float) width / (float) w;
		float scaleHeight = (float) height / (float) h;
		matrix.postScale(scaleWidth, scaleHeight);

		return Bitmap.createBitmap(target, 0, 0, w, h, matrix, false);
	}
}
