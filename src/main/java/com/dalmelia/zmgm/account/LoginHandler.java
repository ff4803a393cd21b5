/*
 * Ends the login check: on success it hands the login data to CurrentUserManager, shows a toast
 * and closes the task's activity, so the chain goes no further.
 */
package com.dalmelia.zmgm.account;

import android.widget.Toast;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class LoginHandler extends JSONHandler<LoginProtocol> {

    final LoginCheckTask task;
    final Object[] args;

    LoginHandler(LoginCheckTask task, Object[] params) {
        this.task = task;
        this.args = params;
    }

    @Override
    public void onSuccess(ResponseProtocol protocol) {
        handleLogin((LoginProtocol) protocol);
    }

    /**
     * 处理登录逻辑，并关闭当前页面
     */
    public void handleLogin(LoginProtocol protocol) {
        CurrentUserManager.getInstance().handleLogin(protocol.getData());
        Toast.makeText(task.activity, "登录成功", Toast.LENGTH_SHORT).show();
        task.activity.finish();

    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        // On failure the next task receives the response first and then the args in the order 1,
        // 2, 0, 3, which RegisterTask reads as nickname, header url, open id and token.
        task.next(protocol, args[1], args[2], args[0], args[3]);
    }

}
