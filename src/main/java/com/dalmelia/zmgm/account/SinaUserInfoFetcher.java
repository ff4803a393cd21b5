package com.dalmelia.zmgm.account;

import com.sina.weibo.sdk.a.a_2;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.util.TaskChain;

/**
 * Second Weibo step. objects[0] must be the auth value, and the text from its c() is parsed as a
 * long uid.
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
        final com.sina.weibo.b.f mUserApi = new com.sina.weibo.b.f((a_2) objects[0]);
        // Long.parseLong throws NumberFormatException when that text is null or not numeric.
        long uid = Long.parseLong(((a_2) objects[0]).c());

        mUserApi.a(uid, new SinaUserInfoListener(this, objects));
    }

}
