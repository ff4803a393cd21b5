/*
 * Last step of the platform registration chain: it sends the shared params as a PUT to
 * /users/registerPlatform, with header_url already added when an avatar was uploaded. Its own
 * arguments are ignored, and RegisterPlatformHandler delivers the outcome.
 */
package com.dalmelia.zmgm.account;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.TaskChain;

class RegisterPlatformStep extends TaskChain.ChainTask {

    final LoginManager loginManager;
    final RequestParams params;
    final CallBack callBack;

    RegisterPlatformStep(LoginManager loginManager, RequestParams params, CallBack callBack) {
        this.loginManager = loginManager;
        this.params = params;
        this.callBack = callBack;
    }

    @Override
    protected void execute(Object... objects) {
        GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/registerPlatform", params, new RegisterPlatformHandler(this));
    }


}
