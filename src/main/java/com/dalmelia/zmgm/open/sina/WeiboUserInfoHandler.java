package com.dalmelia.zmgm.open.sina;

import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.b.b.w;

/**
 * Decides, from the user lookup, whether to persist the session or refresh it.
 */
class WeiboUserInfoHandler implements com.sina.weibo.sdk.net.d{
    final WeiboAuth outer;

    WeiboUserInfoHandler(WeiboAuth outer){
        this.outer = outer;
    }

    @Override
    public void a(com.sina.weibo.sdk.c.c weiboException) {
        Log.d("SinaAuth","userinfo WeiboException");
        weiboException.printStackTrace();
    }

    @Override
    public void a(String response) {
        Log.d("SinaAuth", response);
        // An empty response does nothing.
        if (!TextUtils.isEmpty(response)) {
            w user = w.a(response);
            // The token is persisted and success reported only when n is "f"; any other value
            // calls refreshSession instead.
            if (user.n.equals("f")) {
                Log.d("SinaAuth","loginsucc");
                WeiboSessionStore.saveToken(outer.activity,WeiboAuth.sAccessToken);
                WeiboAuth.sCallback.onSuccess(WeiboAuth.sAccessToken);
            } else {
                Log.d("SinaAuth","logoutSina");
                outer.refreshSession();
            }
        }
    }
}
