/*
 * Delivers another user's follower list to the caller. Nothing is stored in UserManager, so the
 * signed-in user's followers list and followings cache stay as they were.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;

class GuestFollowersHandler extends JSONHandler<UsersProtocol> {
    final CallBack callback;
    final UserManager manager;

    GuestFollowersHandler(UserManager userManager, CallBack callback) {
        this.manager = userManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleGuestFollowersSuccess((UsersProtocol) responseProtocol);
    }

    public void handleGuestFollowersSuccess(UsersProtocol usersProtocol) {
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
