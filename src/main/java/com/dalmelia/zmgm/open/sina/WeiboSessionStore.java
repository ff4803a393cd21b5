/*
 * Persists the Weibo token in a SharedPreferences file as uid, token string and expiry time, and
 * rebuilds it on read. Writes and clears use commit, so they are done before the call returns.
 * Each static method does nothing, or returns null, when given a null context.
 */
package com.dalmelia.zmgm.open.sina;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboSessionStore {
    private static final String PREFS_NAME = "com_weibo_sdk_android";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_UID = "uid";

    public WeiboSessionStore() {
    }

    public static void saveToken(Context context, com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
        if(context != null && token != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_UID, token.getUid());
            editor.putString(KEY_ACCESS_TOKEN, token.getToken());
            // The value of getExpiresTime is stored under the expires_in key and restored with
            // setExpiresTime.
            editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
            editor.commit();
        }
    }

    /**
     * With nothing saved, this returns a token with empty uid and token and expiry 0; it returns
     * null only for a null context.
     */
    public static com.sina.weibo.sdk.auth.Oauth2AccessToken readToken(Context context) {
        if(context == null) {
            return null;
        } else {
            com.sina.weibo.sdk.auth.Oauth2AccessToken token = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
            SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
            token.setUid(pref.getString(KEY_UID, ""));
            token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
            token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0L));
            return token;
        }
    }

    /**
     * Clears the whole preferences file, not only the three token keys.
     */
    public static void clearToken(Context context) {
        if(context != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();
        }

    }
}
