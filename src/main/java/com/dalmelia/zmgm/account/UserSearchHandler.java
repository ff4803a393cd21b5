/*
 * Relays user search results to the caller without storing them anywhere in UserManager.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;

class UserSearchHandler extends JSONHandler<UsersProtocol> {
    final CallBack callback;
    final UserManager manager;

    UserSearchHandler(UserManager userManager, CallBack callback) {
        this.manager = userManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleSearchSuccess((UsersProtocol) responseProtocol);
    }

    public void handleSearchSuccess(UsersProtocol usersProtocol) {
        // No null check here; searchUsers callers must pass a callback.
        callback.onSuccess(usersProtocol);
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        callback.onFailture(responseProtocol);
    }
}
