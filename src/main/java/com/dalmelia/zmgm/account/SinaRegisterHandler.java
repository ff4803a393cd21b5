/*
 * Last task of the Weibo login chain, run after a failed platform login. A reply with status
 * "empty" becomes a RegisterUserInfo built from the Weibo token and profile, reported with status
 * "needRegister" so the caller can start registration. Any other reply is forwarded as is. Both
 * branches call onFailture.
 */
package com.dalmelia.zmgm.account;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;
import com.dalmelia.zmgm.dto.RegisterUserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.TaskChain;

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
            // Layout read here: args[0] is the server reply, args[1] the Oauth2AccessToken and
            // args[2] the Weibo User.
            RegisterUserInfo registerUserInfo = new RegisterUserInfo();
            // Avatar and nickname come from the profile fields, and open id and token come from
            // the token.
            registerUserInfo.setHeader_url(((User) args[2]).profile_image_url);
            registerUserInfo.setOpen_id(((Oauth2AccessToken) args[1]).getUid());
            registerUserInfo.setToken(((Oauth2AccessToken) args[1]).getToken());
            registerUserInfo.setType("sina");
            // Gender is set to "f" whatever the Weibo profile holds.
            registerUserInfo.setGender("f");
            registerUserInfo.setNickName(((User) args[2]).name);
            ResponseProtocol<RegisterUserInfo> responseProtocol = new ResponseProtocol<RegisterUserInfo>();
            responseProtocol.setData(registerUserInfo);
            responseProtocol.setStatus("needRegister");
            callback.onFailture(responseProtocol);
        } else {
            // The cast requires the forwarded reply to be a LoginProtocol.
            callback.onFailture((LoginProtocol) args[0]);
        }
    }
}
