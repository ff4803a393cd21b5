/*
 * Delivers another user's followings list to the caller without touching UserManager's followings
 * cache. As a result, isFollowing keeps reflecting only the signed-in user.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;

class GuestFollowingsHandler extends JSONHandler<UsersProtocol> {
    final CallBack callback;
    final UserManager manager;

    GuestFollowingsHandler(UserManager userManager, CallBack callback) {
        this.manager = userManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleGuestFollowingsSuccess((UsersProtocol) responseProtocol);
    }

    public void handleGuestFollowingsSuccess(UsersProtocol usersProtocol) {
        // With a null callback the reply is dropped and nothing else happens.
        if (callback != null) {
            callback.onSuccess(usersProtocol);
        }
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        // Failures are likewise dropped when no callback was given.
        if (callback != null) {
            callback.onFailture(responseProtocol);
        }
    }
}
