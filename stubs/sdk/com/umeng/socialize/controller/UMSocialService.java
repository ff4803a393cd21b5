// Stand-in for Umeng social's service com.umeng.socialize.controller.UMSocialService (no WeChat, QQ
// or Umeng server here). Every answer comes on the main thread:
// - a(ctx, platform, UMAuthListener) (doOauthVerify): b(platform), then a(Bundle, platform) with
//   access_token, openid, uid, expires_in. The openid is this install's identity on that platform
//   (made once from the descriptor, the platform and a counter, kept in the app's preferences).
// - a(ctx, platform, UMDataListener) (getPlatformInfo): b(), then a(200, {openid, nickname,
//   headimgurl, sex, screen_name}) for that identity; a(-101, null) if the platform was never
//   authorised on this install.
// - a(ctx, platform, SnsPostListener) (postShare): a(), then a(platform, 200, entity).
// - a(content) (setShareMedia) keeps the content; b() is the config (o closeToast, a(handler)
//   setSsoHandler, a(requestCode) getSsoHandler: null, no SSO activity is ever started).
// Test switch: UMSocialService.nextAuthCancelled = true makes the next doOauthVerify answer
// a(platform) (cancel) instead (it resets itself).
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.w;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UMSocialService {
    public static volatile boolean nextAuthCancelled;

    private static final AtomicInteger INSTALLS = new AtomicInteger();
    private final String descriptor;
    private final Config config = new Config();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BaseShareContent shareContent;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    /** doOauthVerify. */
    public void a(final Context context, final g platform, final SocializeListeners.UMAuthListener listener) {
        final boolean cancel = nextAuthCancelled;
        nextAuthCancelled = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.b(platform);
                if (cancel) {
                    listener.a(platform);
                    return;
                }
                String openId = identity(context, platform, true);
                Bundle value = new Bundle();
                value.putString("access_token", digest(openId + ":" + System.nanoTime()));
                value.putString("openid", openId);
                value.putString("uid", openId);
                value.putString("expires_in", "7200");
                prefs(context).edit().putBoolean(platform.name() + "_authorised", true).commit();
                listener.a(value, platform);
            }
        });
    }

    /** getPlatformInfo. */
    public void a(final Context context, final g platform, final SocializeListeners.UMDataListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.b();
                if (!prefs(context).getBoolean(platform.name() + "_authorised", false)) {
                    listener.a(-101, null);
                    return;
                }
                String openId = identity(context, platform, false);
                String nickname = "微信用户" + openId.substring(openId.length() - 6);
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("openid", openId);
                info.put("nickname", nickname);
                info.put("screen_name", nickname);
                info.put("sex", 2);
                info.put("headimgurl", "http://wx.qlogo.example/mmopen/" + openId + "/0");
                listener.a(200, info);
            }
        });
    }

    /** postShare. */
    public void a(Context context, final g platform, final SocializeListeners.SnsPostListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.a();
                listener.a(platform, 200, new m(descriptor));
            }
        });
    }

    /** setShareMedia. */
    public void a(BaseShareContent content) {
        shareContent = content;
    }

    /** getConfig. */
    public Config b() {
        return config;
    }

    /** Stand-in for Umeng's SocializeConfig. */
    public static class Config {
        /** closeToast. */
        public void o() {
        }

        /** setSsoHandler. */
        public void a(w handler) {
        }

        /** getSsoHandler: no SSO activity is started here, so no request code is one of ours. */
        public w a(int requestCode) {
            return null;
        }
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_social_stand_in_" + descriptor, Context.MODE_PRIVATE);
    }

    private String identity(Context context, g platform, boolean create) {
        SharedPreferences prefs = prefs(context);
        String key = platform.name() + "_openid";
        String openId = prefs.getString(key, null);
        if (openId == null && create) {
            openId = "o" + digest(descriptor + "#" + platform + "#" + INSTALLS.incrementAndGet()
                    + "#" + System.nanoTime()).substring(0, 27);
            prefs.edit().putString(key, openId).commit();
        }
        return openId;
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
