/*
 * Handles the server reply to a Weibo platform login. On success the caller's callback runs before
 * CurrentUserManager records the login data. On failure the reply, followed by the token and the
 * Weibo profile, moves on to the next chain task.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class SinaLoginHandler extends JSONHandler<LoginProtocol> {
    final SinaLoginRequest request;
    final Object[] args;

    SinaLoginHandler(SinaLoginRequest request, Object[] objects) {
        this.request = request;
        this.args = objects;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleLoginSuccess((LoginProtocol)responseProtocol);
    }

    public void handleLoginSuccess(LoginProtocol loginProtocol){
        request.callback.onSuccess(loginProtocol);
        CurrentUserManager.getInstance().handleLogin(loginProtocol.getData());
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        // args[0] is the token and args[1] the Weibo User, in the order SinaUserInfoListener
        // passed them. The next task reads them at args[1] and args[2].
        request.next(responseProtocol, args[0], args[1]);
    }
}
