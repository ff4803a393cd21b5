package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Result handler for phone login.
 */
class LoginResponseHandler extends JSONHandler<LoginProtocol> {
    final LoginManager loginManager;
    final CallBack callBack;

    LoginResponseHandler(LoginManager loginManager, CallBack callBack) {
        this.loginManager = loginManager;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        handleSuccess((LoginProtocol) response);
    }

    /**
     * The caller is notified before the user info is stored in CurrentUserManager. The register handlers
     * do these two steps the other way round.
     */
    public void handleSuccess(LoginProtocol response) {
        callBack.onSuccess(response);
        CurrentUserManager.getInstance().handleLogin(response.getData());
    }


    @Override
    public void onFailture(ResponseProtocol response) {
        callBack.onFailture(response);
    }

}
