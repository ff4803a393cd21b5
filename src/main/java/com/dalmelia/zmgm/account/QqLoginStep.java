/*
 * First step of the QQ login chain: it starts QQ authorization from the given activity and leaves
 * the outcome to QqLoginListener, which either advances the chain with open id, token and pf or
 * fails through callBack.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.open.TencentAuth;
import com.dalmelia.zmgm.util.TaskChain;

class QqLoginStep extends TaskChain.ChainTask {

    final LoginManager loginManager;


    final Activity activity;
    final CallBack callBack;


    QqLoginStep(LoginManager loginManager, Activity activity, CallBack callBack) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    protected void execute(Object... objects) {
        //login
        TencentAuth.login(activity, new QqLoginListener(this));
    }
}
