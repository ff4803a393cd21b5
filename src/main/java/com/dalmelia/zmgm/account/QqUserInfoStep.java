/*
 * Second step of the QQ login chain: it requests the QQ profile with the token held by
 * TencentAuth. It passes the incoming open id, access token and pf to QqUserInfoListener so that
 * they are forwarded together with the profile.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;

import com.tencent.connect.UserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.open.TencentAuth;
import com.dalmelia.zmgm.util.TaskChain;

class QqUserInfoStep extends TaskChain.ChainTask {
    final LoginManager loginManager;
    final Activity activity;
    final CallBack callBack;

    QqUserInfoStep(LoginManager loginManager, Activity activity, CallBack callBack) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    protected void execute(Object... objects) {
        UserInfo userInfo = new UserInfo(activity, TencentAuth.getTencent().getQQToken());
        userInfo.getUserInfo(new QqUserInfoListener(this, objects));
    }

}
