/*
 * Ends a WeChat registration step. On success, the reply's login data goes to
 * CurrentUserManager.handleLogin, a toast is shown and the task's activity is closed. On failure,
 * only a toast appears and the activity stays open.
 */
package com.dalmelia.zmgm.account;

import android.widget.Toast;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class WeixinRegisterHandler extends JSONHandler<LoginProtocol> {

    final RegisterTask task;

    WeixinRegisterHandler(RegisterTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ResponseProtocol protocol) {
        handleLogin((LoginProtocol) protocol);
    }

    public void handleLogin(LoginProtocol protocol) {
        // Runs before finish, so the profile is saved and the login broadcast sent while the
        // activity is still alive.
        CurrentUserManager.getInstance().handleLogin(protocol.getData());
        Toast.makeText(task.activity, "登录成功", Toast.LENGTH_SHORT).show();
        task.activity.finish();
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        Toast.makeText(task.activity, "服务器异常", Toast.LENGTH_SHORT).show();
    }
}
