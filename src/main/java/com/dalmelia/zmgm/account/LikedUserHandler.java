/*
 * Receives the page of users who liked a feed, requested by FeedRequest.fetchLikedUsers, casts a
 * success to LikedUserProtocol and forwards it, failures and network errors to the caller's
 * CallBack.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.LikedUserProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class LikedUserHandler extends JSONHandler<LikedUserProtocol> {
    final FeedRequest feedRequest;
    final CallBack callback;

    LikedUserHandler(FeedRequest feedRequest, CallBack callBack) {
        this.feedRequest = feedRequest;
        this.callback = callBack;
    }

    public void onSuccess(ResponseProtocol protocol) {
        handleLikedUsers((LikedUserProtocol) protocol);
    }

    public void handleLikedUsers(LikedUserProtocol protocol) {
        callback.onSuccess(protocol);
    }

    public void onFailture(ResponseProtocol protocol) {
        callback.onFailture(protocol);
    }

    @Override
    public void onNetError() {
        callback.onNetError();
        // Runs after the CallBack, so the caller hears of the error before the base handler's own
        // handling.
        super.onNetError();
    }
}
