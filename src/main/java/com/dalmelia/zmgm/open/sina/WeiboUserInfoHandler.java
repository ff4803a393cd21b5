/*
 * Receives the profile fetched after Weibo SSO. It logs the reply, parses it into a User, and
 * either saves the token and reports success or calls refreshSession on the WeiboAuth it was built
 * for. Errors are only logged, so the login callback then gets no result.
 */
package com.dalmelia.zmgm.open.sina;

import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.openapi.models.User;

class WeiboUserInfoHandler implements com.sina.weibo.sdk.net.RequestListener{
    final WeiboAuth outer;

    WeiboUserInfoHandler(WeiboAuth outer){
        this.outer = outer;
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException weiboException) {
        Log.d("SinaAuth","userinfo WeiboException");
        weiboException.printStackTrace();
    }

    @Override
    public void onComplete(String response) {
        Log.d("SinaAuth", response);
        // An empty reply is ignored, which leaves the login callback with no outcome.
        if (!TextUtils.isEmpty(response)) {
            User user = User.parse(response);
            // The token is persisted and success reported only when gender is "f"; any other value
            // calls refreshSession instead.
            if (user.gender.equals("f")) {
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
