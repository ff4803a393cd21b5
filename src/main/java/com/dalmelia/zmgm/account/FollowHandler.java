/*
 * Handles the server's reply to a follow request. On success, any user returned in the reply is
 * written into the owning UserManager's followings cache before the caller's callback runs.
 * Failures go straight to the callback.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class FollowHandler extends JSONHandler<UserProtocol> {
    final CallBack callback;
    final UserManager manager;

    FollowHandler(UserManager userManager, CallBack callback) {
        this.manager = userManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleFollowSuccess((UserProtocol) responseProtocol);
    }

    public void handleFollowSuccess(UserProtocol userProtocol) {
        // A reply without data still reaches the callback; only the cache write is skipped.
        if (userProtocol.getData() != null) {
            // The cache is updated first, so isFollowing on that user's id already returns true
            // inside the callback.
            manager.cache.updateUser(userProtocol.getData());
        }
        callback.onSuccess(userProtocol);
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        callback.onFailture(responseProtocol);

    }
}
