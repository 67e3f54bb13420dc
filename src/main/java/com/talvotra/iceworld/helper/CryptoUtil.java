/*
 * Encrypts a string into single-line Base64 text under a key derived from a passphrase.
 */
package com.talvotra.iceworld.helper;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	/**
	 * AES with a 128-bit key, the MD5 of the key string, returned as Base64. Null text, e.g. the
	 * subscriber id of a phone without a SIM, gives null; a failure gives null too.
	 */
	public static String encryptAes(String text, String key) {
		if (text == null) {
			return null;
		}
		try {
			// Hashing always yields a 16-byte key, whatever the length of the key string; a null
			// key throws here, and the catch turns that into a null return.
			byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
			// PKCS5 padding rounds the plaintext up to whole 16-byte blocks: 5 bytes of text give
			// 16 bytes of ciphertext, and 16 bytes give 32, since a full block of padding is
			// added.
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
