/*
 * First step of the plain registration chain when an avatar is given: it fetches an upload token
 * with a GET and lets RegisterUploadTokenHandler advance the chain or report failure. Its own
 * arguments are ignored.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.TaskChain;

class RegisterUploadTokenStep extends TaskChain.ChainTask {

    final LoginManager loginManager;
    final CallBack callBack;

    RegisterUploadTokenStep(LoginManager loginManager, CallBack callBack) {
        this.loginManager = loginManager;
        this.callBack = callBack;
    }

    @Override
    protected void execute(Object... objects) {
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/getRegisterUploadtoken/", new RegisterUploadTokenHandler(this));
    }


}
