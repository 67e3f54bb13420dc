/*
 * Reads device identifiers from system sources: the build serial, the telephony device id, the
 * Wi-Fi MAC address and the Android ID, each returned as a string.
 */
package com.talvotra.iceworld.helper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfo {

	public static String getSerialNumber(Context context) {
		return Build.SERIAL;
	}

	/**
	 * Null when the device id can't be read, e.g. without the phone state permission.
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception from the lookup, a SecurityException included, is caught below and
			// gives null.
			return tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getMacAddress(Context context) {
		// The Wi-Fi service is fetched from the application context, not from the context passed
		// in.
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getAndroidId(Context context) {
		// The value is read from the secure settings table through the context's ContentResolver.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
