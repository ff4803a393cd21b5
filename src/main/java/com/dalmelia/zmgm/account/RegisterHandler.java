/*
 * Handles the answer to the plain registration request. A success stores the returned user in
 * CurrentUserManager before the caller is notified, so the user is already stored when the
 * callback runs. A failure response is passed to the caller unchanged.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class RegisterHandler extends JSONHandler<LoginProtocol> {
    final RegisterStep parentStep;

    RegisterHandler(RegisterStep parentStep) {
        this.parentStep = parentStep;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        handleSuccess((LoginProtocol) response);
    }

    public void handleSuccess(LoginProtocol response) {
        CurrentUserManager.getInstance().handleLogin(response.getData());
        parentStep.callBack.onSuccess(response);
    }

    @Override
    public void onFailture(ResponseProtocol response) {
        parentStep.callBack.onFailture(response);
    }

}
