package com.dalmelia.zmgm.account;

import com.sina.weibo.b.b.w;
import com.sina.weibo.sdk.a.a_2;
import com.dalmelia.zmgm.dto.RegisterUserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.TaskChain;

/**
 * Last Weibo step. An "empty" login status becomes a needRegister failure carrying the Weibo
 * profile and credentials. Other statuses pass through.
 */
class SinaRegisterHandler extends TaskChain.ChainTask {
    final LoginManager owner;
    final CallBack callback;

    SinaRegisterHandler(LoginManager owner, CallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void execute(Object... args) {
        // No account bound to this Weibo user yet: report the data needed for registration
        if ("empty".equals(((ResponseProtocol) args[0]).getStatus())) {
            RegisterUserInfo registerUserInfo = new RegisterUserInfo();
            // args[1] and args[2] must be the objects SinaLoginHandler forwards, or these casts
            // throw ClassCastException.
            registerUserInfo.setHeader_url(((w) args[2]).j);
            registerUserInfo.setOpen_id(((a_2) args[1]).c());
            registerUserInfo.setToken(((a_2) args[1]).d());
            registerUserInfo.setType("sina");
            // Gender is always preset to "f".
            registerUserInfo.setGender("f");
            registerUserInfo.setNickName(((w) args[2]).d);
            ResponseProtocol<RegisterUserInfo> responseProtocol = new ResponseProtocol<RegisterUserInfo>();
            responseProtocol.setData(registerUserInfo);
            responseProtocol.setStatus("needRegister");
            callback.onFailture(responseProtocol);
        } else {
            // The response must be a LoginProtocol here, whereas the QQ path accepts any
            // ResponseProtocol.
            callback.onFailture((LoginProtocol) args[0]);
        }
    }
}
