/*
 * Last task of the QQ login chain, run after a failed platform login. When the server status is
 * "empty", it builds a RegisterUserInfo from the QQ profile values in args and reports it with
 * status "needRegister", so the caller can go on to registration. Any other status is passed on as
 * is. Both branches end in onFailture, and this task never reports success.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.dto.RegisterUserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.TaskChain;

class QqRegisterHandler extends TaskChain.ChainTask {
    final LoginManager owner;
    final CallBack callback;

    QqRegisterHandler(LoginManager owner, CallBack callBack) {
        this.owner = owner;
        this.callback = callBack;
    }

    @Override
    protected void execute(Object... args) {
        // No account bound to this QQ user yet: report the data needed for registration
        if ("empty".equals(((ResponseProtocol) args[0]).getStatus())) {
            // Layout read here: args[0] is the server reply, [1] the nickname, [2] the open id,
            // [3] the token, [4] pf and [5] the header url.
            RegisterUserInfo registerUserInfo = new RegisterUserInfo();
            // String.valueOf turns a null entry into the text "null" instead of throwing.
            registerUserInfo.setHeader_url(String.valueOf(args[5]));
            registerUserInfo.setOpen_id(String.valueOf(args[2]));
            registerUserInfo.setToken(String.valueOf(args[3]));
            registerUserInfo.setPf(String.valueOf(args[4]));
            registerUserInfo.setType("qq");
            // Gender is set to "f" whatever the QQ profile holds.
            registerUserInfo.setGender("f");
            registerUserInfo.setNickName(String.valueOf(args[1]));
            ResponseProtocol<RegisterUserInfo> responseProtocol = new ResponseProtocol<RegisterUserInfo>();
            responseProtocol.setData(registerUserInfo);
            responseProtocol.setStatus("needRegister");
            callback.onFailture(responseProtocol);
        } else {
            // The server's own reply is forwarded, with its status and data unchanged.
            callback.onFailture((ResponseProtocol) args[0]);
        }
    }
}
