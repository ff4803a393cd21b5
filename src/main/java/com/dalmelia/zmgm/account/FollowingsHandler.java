/*
 * Handles the reply to a fetch of the signed-in user's followings. It hands the reply to the
 * optional callback and then replaces the followings cache with the returned users, which
 * isFollowing and getCachedUser then read. Failures are only forwarded.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;

class FollowingsHandler extends JSONHandler<UsersProtocol> {
    final CallBack callback;
    final UserManager manager;

    FollowingsHandler(UserManager userManager, CallBack callback) {
        this.manager = userManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleFollowingsSuccess((UsersProtocol) responseProtocol);
    }

    public void handleFollowingsSuccess(UsersProtocol usersProtocol) {
        if (callback != null) {
            // The callback runs before the cache is replaced, so during it the cache still holds
            // the earlier followings.
            callback.onSuccess(usersProtocol);
        }
        if (usersProtocol.getData() != null) {
            // setUsers rebuilds both the list and the id map. An empty list leaves the cache
            // empty.
            manager.cache.setUsers(usersProtocol.getData());
        }
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        if (callback != null) {
            callback.onFailture(responseProtocol);
        }
    }
}
