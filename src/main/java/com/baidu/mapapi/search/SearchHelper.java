/*
 * A process-wide static slot: init sets it, destroy clears it, and isInitialized tells which
 * happened last.
 */
package com.baidu.mapapi.search;

import android.content.Context;

/**
 * Holds the application context of the search while a SearchManager is alive.
 */
public class SearchHelper {
	private static Context sContext;

	public static void init(Context context) {
		// The application context, when there is one, outlives any activity passed in; otherwise
		// the given context is kept.
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static boolean isInitialized() {
		return sContext != null;
	}

	public static void destroy() {
		sContext = null;
	}
}
