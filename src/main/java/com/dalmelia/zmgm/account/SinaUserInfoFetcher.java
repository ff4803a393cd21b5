package com.dalmelia.zmgm.account;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.util.TaskChain;

/**
 * Second Weibo step. objects[0] must be the auth value, and the text from its getUid() is parsed
 * as a long uid.
 */
class SinaUserInfoFetcher extends TaskChain.ChainTask {
    final CallBack callback;
    final LoginManager owner;

    SinaUserInfoFetcher(LoginManager owner, CallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void execute(Object... objects) {
        final com.sina.weibo.sdk.openapi.UsersAPI mUserApi = new com.sina.weibo.sdk.openapi.UsersAPI((Oauth2AccessToken) objects[0]);
        // Long.parseLong throws NumberFormatException when that text is null or not numeric.
        long uid = Long.parseLong(((Oauth2AccessToken) objects[0]).getUid());

        mUserApi.show(uid, new SinaUserInfoListener(this, objects));
    }

}
