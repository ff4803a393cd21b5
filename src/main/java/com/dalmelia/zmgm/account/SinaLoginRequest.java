/*
 * Posts the Weibo uid and token to /users/loginByPlatform with type "sina". The whole args array
 * is handed to SinaLoginHandler, so after a failure the next task still has the token and the
 * Weibo profile.
 */
package com.dalmelia.zmgm.account;

import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.TaskChain;

class SinaLoginRequest extends TaskChain.ChainTask {
    final CallBack callback;
    final LoginManager owner;

    SinaLoginRequest(LoginManager owner, CallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void execute(Object... objects) {
        RequestParams params = new RequestParams();
        // objects[0] must be the Oauth2AccessToken. objects[1], the Weibo User, is not sent and
        // only travels on inside the handler.
        params.put("open_id", ((Oauth2AccessToken) objects[0]).getUid());
        params.put("token", ((Oauth2AccessToken) objects[0]).getToken());
        params.put("type", "sina");
        SinaLoginHandler handler = new SinaLoginHandler(this, objects);
        // The request is asynchronous, and the chain continues only from SinaLoginHandler.
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/loginByPlatform", params, handler);
    }

}
