// Stand-in for Tencent QQ Connect's entry point com.tencent.tauth.Tencent (no QQ app or QQ server
// here). login() answers the IUiListener on the main thread with an identity made from the app id
// and this install: an openid that stays the same for the install, a fresh access_token, pf.
// No QQ activity is started, so onActivityResult has nothing to deliver.
// Test switch: Tencent.nextLoginCancelled = true makes the next login() call onCancel() (it resets
// itself).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static volatile boolean nextLoginCancelled;

    private static final AtomicInteger INSTALLS = new AtomicInteger();
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The scope argument is ignored here, while QQ Connect's login asks the user to grant the
     * permissions it names.
     */
    public void login(final Activity activity, String scope, final IUiListener listener) {
        final boolean cancel = nextLoginCancelled;
        nextLoginCancelled = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    listener.onCancel();
                    return;
                }
                String openId = openIdOf(activity, token.getAppId());
                String accessToken = hex(openId + ":" + System.nanoTime()).substring(0, 32).toUpperCase();
                token.setOpenId(openId);
                token.setAccessToken(accessToken, "7776000");
                JSONObject reply = new JSONObject();
                try {
                    reply.put("ret", 0);
                    reply.put("openid", openId);
                    reply.put("access_token", accessToken);
                    reply.put("expires_in", "7776000");
                    reply.put("pf", "openmobile_android");
                    reply.put("msg", "");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(reply);
            }
        });
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public QQToken getQQToken() {
        return token;
    }

    /** The QQ identity of this install: kept in the app's preferences once made. */
    private static String openIdOf(Context context, String appId) {
        SharedPreferences prefs = context.getSharedPreferences("tencent_stand_in", Context.MODE_PRIVATE);
        String key = "openid_" + appId;
        String openId = prefs.getString(key, null);
        if (openId == null) {
            openId = hex(appId + "#" + INSTALLS.incrementAndGet() + "#" + System.nanoTime())
                    .substring(0, 32).toUpperCase();
            prefs.edit().putString(key, openId).commit();
        }
        return openId;
    }

    static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
