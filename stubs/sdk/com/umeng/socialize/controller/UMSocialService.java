// Stand-in for Umeng social's service com.umeng.socialize.controller.UMSocialService (no WeChat, QQ
// or Umeng server here). Every answer comes on the main thread:
// - doOauthVerify(ctx, platform, UMAuthListener): onStart(platform), then onComplete(Bundle,
//   platform) with access_token, openid, uid, expires_in. The openid is this install's identity on that platform
//   (made once from the descriptor, the platform and a counter, kept in the app's preferences).
// - getPlatformInfo(ctx, platform, UMDataListener): onStart(), then onComplete(200, {openid,
//   nickname, headimgurl, sex, screen_name}) for that identity; onComplete(-101, null) if the
//   platform was never authorised on this install.
// - postShare(ctx, platform, SnsPostListener): onStart(), then onComplete(platform, 200, entity).
// - setShareMedia(content) keeps the content; getConfig() is the SocializeConfig.
// Test switch: UMSocialService.nextAuthCancelled = true makes the next doOauthVerify answer
// onCancel(platform) instead (it resets itself).
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UMSocialService {
    public static volatile boolean nextAuthCancelled;

    private static final AtomicInteger INSTALLS = new AtomicInteger();
    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BaseShareContent shareContent;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public void doOauthVerify(final Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        final boolean cancel = nextAuthCancelled;
        nextAuthCancelled = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (cancel) {
                    listener.onCancel(platform);
                    return;
                }
                String openId = identity(context, platform, true);
                Bundle value = new Bundle();
                value.putString("access_token", digest(openId + ":" + System.nanoTime()));
                value.putString("openid", openId);
                value.putString("uid", openId);
                value.putString("expires_in", "7200");
                prefs(context).edit().putBoolean(platform.name() + "_authorised", true).commit();
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(final Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMDataListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                if (!prefs(context).getBoolean(platform.name() + "_authorised", false)) {
                    listener.onComplete(-101, null);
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
                listener.onComplete(200, info);
            }
        });
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.SnsPostListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(platform, 200, new SocializeEntity(descriptor));
            }
        });
    }

    public void setShareMedia(BaseShareContent content) {
        shareContent = content;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_social_stand_in_" + descriptor, Context.MODE_PRIVATE);
    }

    private String identity(Context context, SHARE_MEDIA platform, boolean create) {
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
