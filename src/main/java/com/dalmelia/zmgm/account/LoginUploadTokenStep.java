/*
 * First step of the platform registration chain when an avatar is given: it fetches an upload
 * token with a GET and leaves the result to LoginUploadTokenHandler, which either advances the
 * chain or reports failure. Its own arguments are ignored.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.TaskChain;

class LoginUploadTokenStep extends TaskChain.ChainTask {
    final LoginManager loginManager;
    final CallBack callBack;

    LoginUploadTokenStep(LoginManager loginManager, CallBack callBack) {
        this.loginManager = loginManager;
        this.callBack = callBack;
    }

    @Override
    protected void execute(Object... objects) {
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/getRegisterUploadtoken/", new LoginUploadTokenHandler(this));
    }


}
