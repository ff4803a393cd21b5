/*
 * Third step of the Weixin login chain: it posts the open id and token to /users/loginByPlatform
 * with type "wx". The arguments arrive from WeixinUserInfoListener in the order openId,
 * screenName, header, token.
 */
package com.dalmelia.zmgm.account;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.TaskChain;

class WeixinLoginRequest extends TaskChain.ChainTask {

    final LoginManager loginManager;
    final CallBack callBack;

    WeixinLoginRequest(LoginManager loginManager, CallBack callBack) {
        this.loginManager = loginManager;
        this.callBack = callBack;
    }

    @Override
    protected void execute(Object... objects) {
        final String openId = (String) objects[0];
        final String token = (String) objects[3];
        final String header = (String) objects[2];
        final String screenName = (String) objects[1];

        RequestParams params = new RequestParams();
        params.put("open_id", openId);
        params.put("token", token);
        params.put("type", "wx");
        // The name and header are not sent; they go to the handler, which forwards them on failure
        // so that WeixinRegisterCheck can prefill a registration.
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/loginByPlatform", params,
                new WeixinLoginResponseHandler(this, openId, token, header, screenName));

    }

}
