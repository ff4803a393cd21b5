/*
 * Handles the reply to an unfollow request. On success the user is removed from UserManager's
 * followings cache before the caller's callback runs. Failures go straight to the callback.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class UnfollowHandler extends JSONHandler<UserProtocol> {
    final CallBack callback;
    final String userId;
    final UserManager manager;

    /**
     * userId is kept because removal uses the id from the request, not anything in the reply.
     */
    UnfollowHandler(UserManager userManager, String userId, CallBack callback) {
        this.manager = userManager;
        this.userId = userId;
        this.callback = callback;

    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleUnfollowSuccess((UserProtocol) responseProtocol);
    }

    public void handleUnfollowSuccess(UserProtocol userProtocol) {
        // Removal comes first, so isFollowing(userId) is already false inside the callback, even
        // when the reply carries no data.
        manager.cache.removeUser(userId);
        callback.onSuccess(userProtocol);
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        callback.onFailture(responseProtocol);
    }
}
