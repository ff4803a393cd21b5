// Stand-in for Sina Weibo's access token com.sina.weibo.sdk.auth.Oauth2AccessToken: uid, token
// and expiry time (ms); isSessionValid(); static parseAccessToken(Bundle) reads uid / access_token
// / expires_in (seconds).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken parsed = new Oauth2AccessToken();
        if (bundle == null) {
            return parsed;
        }
        parsed.setUid(bundle.getString("uid"));
        parsed.setToken(bundle.getString("access_token"));
        String expiresIn = bundle.getString("expires_in");
        try {
            long seconds = expiresIn == null ? 0 : Long.parseLong(expiresIn);
            if (seconds > 0) {
                parsed.setExpiresTime(System.currentTimeMillis() + seconds * 1000L);
            }
        } catch (NumberFormatException e) {
            // no expiry
        }
        return parsed;
    }

    public boolean isSessionValid() {
        return token.length() > 0 && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
