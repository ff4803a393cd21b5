package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Response handler for the QQ platform login. Success ends the flow; failure continues the owner's
 * task chain.
 */
class QqLoginHandler extends JSONHandler<LoginProtocol> {
    final Object[] args;
    final QqLoginRequest owner;

    QqLoginHandler(QqLoginRequest owner, Object[] args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleLoginSuccess((LoginProtocol) responseProtocol);
    }

    /**
     * The caller's callback runs before the user info is stored in CurrentUserManager.
     */
    public void handleLoginSuccess(LoginProtocol loginProtocol){
        owner.callBack.onSuccess(loginProtocol);
        CurrentUserManager.getInstance().handleLogin(loginProtocol.getData());
    }

    /**
     * args must hold at least five entries. They are passed on in the order 2, 0, 1, 3, 4, after
     * the response.
     */
    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        // Hand the failure and the QQ profile data on to the next task of the chain
        owner.next(responseProtocol, args[2], args[0], args[1], args[3], args[4]);
    }
}
