/*
 * Sends the QQ login to the server as a POST to /users/loginByPlatform with type "qq". The
 * arguments come from the profile step in the order openId, accessToken, screenName, pf, header,
 * and only indices 0, 1 and 3 go into the request.
 */
package com.dalmelia.zmgm.account;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.TaskChain;

class QqLoginRequest extends TaskChain.ChainTask {

    final LoginManager loginManager;
    final CallBack callBack;

    QqLoginRequest(LoginManager loginManager, CallBack callBack) {
        this.loginManager = loginManager;
        this.callBack = callBack;
    }

    @Override
    protected void execute(Object... objects) {
        RequestParams params = new RequestParams();
        params.put("open_id", (String) objects[0]);
        params.put("token", (String) objects[1]);
        params.put("pf", objects[3]);
        params.put("type", "qq");
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/loginByPlatform", params,
                new QqLoginHandler(this, objects));
    }

}
