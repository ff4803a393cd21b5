/*
 * Handles the reply to a fetch of the signed-in user's followers. The callback, if there is one,
 * gets the reply first, and then the returned list replaces the contents of UserManager.followers.
 * Failures are only forwarded.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;

/**
 * Stores the returned list in UserManager.followers, the list getFollowers serves from.
 */
class FollowersHandler extends JSONHandler<UsersProtocol> {
    final CallBack callback;
    final UserManager manager;

    FollowersHandler(UserManager userManager, CallBack callback) {
        this.manager = userManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleFollowersSuccess((UsersProtocol) responseProtocol);
    }

    public void handleFollowersSuccess(UsersProtocol usersProtocol) {
        // The callback may be null here, and the reply is then only stored.
        if (callback != null) {
            callback.onSuccess(usersProtocol);
        }
        if (usersProtocol.getData() != null) {
            // The list is replaced rather than merged. An empty data list empties it, so the next
            // getFollowers call fetches again instead of serving from memory.
            manager.followers.clear();
            manager.followers.addAll(usersProtocol.getData());
        }
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        if (callback != null) {
            callback.onFailture(responseProtocol);
        }
    }
}
