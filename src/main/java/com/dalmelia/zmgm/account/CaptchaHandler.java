/*
 * Relays the server's answer to a captcha request straight to the caller's CallBack: a success
 * goes to onSuccess and a failure to onFailture, with no parsing or state change of its own.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class CaptchaHandler extends JSONHandler<ResponseProtocol> {

    final LoginManager loginManager;
    final CallBack callBack;

    CaptchaHandler(LoginManager loginManager, CallBack callBack) {
        this.loginManager = loginManager;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        callBack.onSuccess(response);
    }

    @Override
    public void onFailture(ResponseProtocol response) {
        callBack.onFailture(response);
    }
}
