/*
 * Turns text into its MD5 digest written as a 32-character hex string.
 */
package com.dalmelia.zmgm.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PhoneHasher {

	/**
	 * MD5 of the UTF-8 text, as lowercase hex.
	 */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask makes each byte unsigned and %02x pads it, e.g. byte -1 gives ff and 10
				// gives 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
