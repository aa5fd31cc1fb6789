package com.mitanix.sdk.dataAnalyse;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mitanix.support.XlcwUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Device values for the analytics entries.
 */
public class BaseDataTools {
	static Activity m_activity;

	public static void init(Activity activity) {
		m_activity = activity;
	}

	public static String getMac() {
		WifiManager wifi = (WifiManager) m_activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getClientTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getOsVer() {
		return Build.VERSION.RELEASE;
	}

	public static String getDevice() {
		return Build.MODEL;
	}

	public static String getResolution() {
		return XlcwUtils.getScreenWidth(m_activity) + "*" + XlcwUtils.getScreenHeight(m_activity);
	}

	/**
	 * Empty when the app may not read the phone state.
	 */
	public static String getImei() {
		try {
			return getTelephonyManager().getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getImsi() {
		try {
			return getTelephonyManager().getSubscriberId();
		} catch (SecurityException e) {
			return "";
		}
	}

	private static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) m_activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static long getTime() {
		return System.currentTimeMillis();
	}
}
