// Stand-in for Umeng analytics com.umeng.analytics.MobclickAgent (no Umeng server here): page and
// session events are only logged. Online parameters: updateOnlineConfig has nothing to fetch;
// getConfigParams(context, key) answers the system property "umeng.online.<key>", or "" when it is
// not set (as Umeng does for a parameter it doesn't have).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.v(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.v(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.v(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.v(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void updateOnlineConfig(Context context) {
        Log.v(TAG, "online config: from system properties umeng.online.*");
    }

    public static String getConfigParams(Context context, String key) {
        return System.getProperty("umeng.online." + key, "");
    }
}
