// Stand-in for Baidu map's logger com.baidu.mapapi.utils.LogUtil.
package com.baidu.mapapi.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
