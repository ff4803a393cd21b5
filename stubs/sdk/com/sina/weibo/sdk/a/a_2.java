// Stand-in for Sina Weibo's access token com.sina.weibo.sdk.a.a_2 (Oauth2AccessToken).
// Getters: c() uid, d() token, f() expiry (ms); setters: b(uid), c(token), a(expiry);
// a() isSessionValid; static a(Bundle) parses uid / access_token / expires_in (seconds).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class a_2 {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public a_2() {
    }

    /** parseAccessToken. */
    public static a_2 a(Bundle bundle) {
        a_2 parsed = new a_2();
        if (bundle == null) {
            return parsed;
        }
        parsed.b(bundle.getString("uid"));
        parsed.c(bundle.getString("access_token"));
        String expiresIn = bundle.getString("expires_in");
        try {
            long seconds = expiresIn == null ? 0 : Long.parseLong(expiresIn);
            if (seconds > 0) {
                parsed.a(System.currentTimeMillis() + seconds * 1000L);
            }
        } catch (NumberFormatException e) {
            // no expiry
        }
        return parsed;
    }

    /** isSessionValid. */
    public boolean a() {
        return token.length() > 0 && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    /** getUid. */
    public String c() {
        return uid;
    }

    /** getToken. */
    public String d() {
        return token;
    }

    /** getExpiresTime. */
    public long f() {
        return expiresTime;
    }

    /** setUid. */
    public void b(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    /** setToken. */
    public void c(String token) {
        this.token = token == null ? "" : token;
    }

    /** setExpiresTime. */
    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
