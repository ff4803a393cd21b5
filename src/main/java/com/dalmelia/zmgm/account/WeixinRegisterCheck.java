/*
 * Last step of the Weixin login chain, reached when the server login fails. A response with status
 * "empty" becomes a needRegister response carrying a prefilled RegisterUserInfo, and any other
 * failure response goes to the caller as it is. Both outcomes are delivered through onFailture.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.dto.RegisterUserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.TaskChain;

class WeixinRegisterCheck extends TaskChain.ChainTask {
    final LoginManager loginManager;
    final CallBack callBack;

    WeixinRegisterCheck(LoginManager manager, CallBack callBack) {
        this.loginManager = manager;
        this.callBack = callBack;
    }

    @Override
    protected void execute(Object... objects) {
        final String openId = (String) objects[1];
        final String token = (String) objects[2];
        final String header = (String) objects[3];
        final String screenName = (String) objects[4];
        final String status = ((ResponseProtocol) objects[0]).getStatus();
        if ("empty".equals(status)) {
            RegisterUserInfo registerInfo = new RegisterUserInfo();
            registerInfo.setHeader_url(header);
            registerInfo.setOpen_id(openId);
            registerInfo.setToken(token);
            registerInfo.setType("wx");
            // The type is set to "wx" and the gender to "f"; only header, open id, token and
            // nickname come from Weixin.
            registerInfo.setGender("f");
            registerInfo.setNickName(screenName);
            ResponseProtocol<RegisterUserInfo> response = new ResponseProtocol<RegisterUserInfo>();
            response.setData(registerInfo);
            // This status is what separates the registration case from a plain login failure at
            // the callBack.
            response.setStatus("needRegister");
            callBack.onFailture(response);
        } else {
            callBack.onFailture((LoginProtocol) objects[0]);
        }
    }
}
