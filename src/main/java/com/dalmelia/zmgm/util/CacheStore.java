/*
 * Reads and writes small preference values. Every write uses commit, which writes to storage
 * before returning, so callers wait on it. Lists are stored as JSON text through fastjson.
 */
package com.dalmelia.zmgm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dalmelia.zmgm.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Small values kept in SharedPreferences (file Constants.PREFS_NAME unless named).
 */
public class CacheStore {

	private static SharedPreferences prefs(String file) {
		// Uses the application context, so no Activity is needed.
		return ToastUtil.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		// A missing key gives an empty string, never null.
		return prefs(Constants.PREFS_NAME).getString(key, "");
	}

	public static void putString(String key, String value) {
		prefs(Constants.PREFS_NAME).edit().putString(key, value).commit();
	}

	public static int getInt(String key) {
		// A missing key reads as 0, the same as a stored 0.
		return prefs(Constants.PREFS_NAME).getInt(key, 0);
	}

	public static void putInt(String key, int value) {
		prefs(Constants.PREFS_NAME).edit().putInt(key, value).commit();
	}

	public static <T> List<T> getList(Context context, String file, String key, Class<T> clazz) {
		// The null default tells a list that was never stored apart from any stored JSON. Unlike
		// the other methods, this one reads through the caller's context.
		String json = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
		if (json == null) {
			return new ArrayList<T>();
		}
		// Each element of the stored JSON array is built as clazz.
		return JSON.parseArray(json, clazz);
	}

	public static void putList(String file, String key, List<?> list) {
		prefs(file).edit().putString(key, JSON.toJSONString(list)).commit();
	}
}
