/*
 * First Weibo login step. It creates the WeiboAuth helper stored on LoginManager if needed, then
 * starts authorization. A listener either passes the token to the next task or reports failure
 * through this task's callback.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.util.TaskChain;

class SinaAuthTask extends TaskChain.ChainTask {
    final Activity activity;
    final CallBack callback;
    final LoginManager owner;

    SinaAuthTask(LoginManager owner, Activity activity, CallBack callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void execute(Object... obj) {
        // The helper is kept on the owner and reused by later logins, so it stays bound to the
        // activity passed the first time.
        if (owner.sinaHelper == null) {
            owner.sinaHelper = new WeiboAuth(activity);
        }
        owner.sinaHelper.login(new SinaAuthListener(this));
    }
}
