/*
 * Relays the reply to a single-user lookup to the caller. Nothing is cached, so getCachedUser and
 * isFollowing are not affected by it.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class UserDetailHandler extends JSONHandler<UserProtocol> {
    final CallBack callback;
    final UserManager manager;

    UserDetailHandler(UserManager userManager, CallBack callback) {
        this.manager = userManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleUserSuccess((UserProtocol) responseProtocol);
    }

    public void handleUserSuccess(UserProtocol userProtocol) {
        // No null check here; fetchUser callers must pass a callback.
        callback.onSuccess(userProtocol);
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        callback.onFailture(responseProtocol);
    }
}
