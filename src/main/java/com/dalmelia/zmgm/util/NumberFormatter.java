/*
 * Turns counts into short display text.
 */
package com.dalmelia.zmgm.util;

public class NumberFormatter {

	/**
	 * Digits below 10000, then one decimal with 万 (e.g. 1.2万).
	 */
	public static String format(int count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		// Example: 12345 becomes 1.2万, since 1.2345 is rounded to one decimal.
		return String.format("%.1f万", count / 10000f);
	}
}
