/*
 * Receives the Weibo profile request result. Non-empty JSON is parsed into a User, and the chain
 * moves on with the token and that user. An SDK exception ends the chain with the sinaError code.
 */
package com.dalmelia.zmgm.account;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class SinaUserInfoListener implements RequestListener {
    final Object[] objects;
    final SinaUserInfoFetcher fetcher;

    SinaUserInfoListener(SinaUserInfoFetcher fetcher, Object[] objects) {
        this.fetcher = fetcher;
        this.objects = objects;
    }

    @Override
    public void onComplete(String s) {
        // For null or empty text, neither next nor the callback is called, so the login neither
        // continues nor reports anything.
        if (!TextUtils.isEmpty(s)) {
            User userInfo = User.parse(s);
            // Order matters: the token first, then the profile, which SinaLoginHandler later reads
            // as args[0] and args[1].
            fetcher.next(objects[0], userInfo);
        }
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        fetcher.callback.onFailture(
                ResponseProtocol.createErrorResponse(LoginManager.LoginError.sinaError.name()));
    }
}
