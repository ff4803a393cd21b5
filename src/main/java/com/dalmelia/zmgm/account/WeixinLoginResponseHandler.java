/*
 * Handles the Weixin server login answer. A success reaches the caller directly. A failure is not
 * reported here; it is passed down the chain with the login values so that WeixinRegisterCheck can
 * choose between registration and error.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class WeixinLoginResponseHandler extends JSONHandler<LoginProtocol> {

    final WeixinLoginRequest parentStep;
    /**
     * These values are kept only for the failure path.
     */
    final String openId;
    final String token;
    final String header;
    final String screenName;

    WeixinLoginResponseHandler(WeixinLoginRequest parentStep, String openId, String token, String header, String screenName) {
        this.parentStep = parentStep;
        this.openId = openId;
        this.token = token;
        this.header = header;
        this.screenName = screenName;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        handleSuccess((LoginProtocol) response);
    }

    /**
     * The caller is notified before the user info is stored in CurrentUserManager.
     */
    public void handleSuccess(LoginProtocol response) {
        parentStep.callBack.onSuccess(response);
        CurrentUserManager.getInstance().handleLogin(response.getData());
    }

    @Override
    public void onFailture(ResponseProtocol response) {
        // WeixinRegisterCheck reads this order: response, openId, token, header, screenName. It
        // differs from the order in which the constructor received the values.
        parentStep.next(response, openId, token, header, screenName);
    }

}
