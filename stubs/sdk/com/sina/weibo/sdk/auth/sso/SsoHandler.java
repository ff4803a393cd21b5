// Stand-in for Sina Weibo's SSO sign-in com.sina.weibo.sdk.auth.sso.SsoHandler; there is no Weibo
// app or server here. authorize(listener) answers on the main thread with onComplete(Bundle): uid,
// access_token, expires_in. The uid is this install's Weibo identity: numeric, made once from the
// app key and a counter and kept in the app's preferences; it also joins the stand-in Weibo's user
// list (com.sina.weibo.sdk.openapi.AbsOpenAPI), which the friendships API answers from. The token
// is fresh on every sign-in. No Weibo activity is started, so authorizeCallBack(requestCode,
// resultCode, data) has nothing to deliver.
// Test switch: SsoHandler.nextAuthCancelled = true makes the next authorize answer onCancel(); it
// resets itself.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

public class SsoHandler {
    public static volatile boolean nextAuthCancelled;

    private static final AtomicInteger INSTALLS = new AtomicInteger();
    private final Activity activity;
    private final WeiboAuth weiboAuth;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this.activity = activity;
        this.weiboAuth = weiboAuth;
    }

    public void authorize(final WeiboAuthListener listener) {
        final boolean cancel = nextAuthCancelled;
        nextAuthCancelled = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    listener.onCancel();
                    return;
                }
                long uid = uidOfInstall();
                AbsOpenAPI.join(uid);
                Bundle values = new Bundle();
                values.putString("uid", String.valueOf(uid));
                values.putString("access_token", "2.00" + digest(uid + ":" + System.nanoTime()).substring(0, 28));
                // Both lifetimes are fixed seconds here. With the SDK, expires_in and remind_in
                // are whatever Weibo's server grants.
                values.putString("expires_in", "157679999");
                values.putString("remind_in", "157679999");
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private long uidOfInstall() {
        SharedPreferences prefs = activity.getSharedPreferences("weibo_stand_in", Activity.MODE_PRIVATE);
        String key = "uid_" + weiboAuth.getAppKey();
        long uid = prefs.getLong(key, 0L);
        if (uid == 0L) {
            // Weibo's server assigns real uids, but here the uid is made locally. For example, an
            // app key whose hashCode ends in 0x00a, on the first install in this process, gives
            // 5000000000 + 10 × 100000 + 1 = 5001000001.
            uid = 5000000000L + (weiboAuth.getAppKey().hashCode() & 0xfff) * 100000L
                    + INSTALLS.incrementAndGet();
            prefs.edit().putLong(key, uid).commit();
        }
        return uid;
    }

    private static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
