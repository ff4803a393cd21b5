/*
 * Closes a stream or other Closeable without letting a null or an IOException reach the caller.
 */
package com.dalmelia.zmgm.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

	/**
	 * Closes c, ignoring null and IOException.
	 */
	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			// ignored
		}
	}
}
