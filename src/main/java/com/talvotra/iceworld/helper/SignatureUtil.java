/*
 * Fingerprints the running app's signing certificate as an MD5 hex string. It reads the package
 * through the static BaseCarrotFantasy.activity, which has to be set before the call.
 */
package com.talvotra.iceworld.helper;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.talvotra.iceworld.BaseCarrotFantasy;

import java.security.MessageDigest;

public class SignatureUtil {

	/**
	 * Lower-case hex MD5 of the app's first signing certificate; null when it can't be read.
	 */
	public String getSignatureHash() {
		try {
			PackageManager pm = BaseCarrotFantasy.activity.getPackageManager();
			Signature[] signatures = pm.getPackageInfo(BaseCarrotFantasy.activity.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			// Only the first signature counts; an empty or null array throws here, and the catch
			// turns that into null.
			byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps a leading zero and prints a negative byte as two digits: 0x0a gives
				// "0a" and -1 gives "ff", so the result is always 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
