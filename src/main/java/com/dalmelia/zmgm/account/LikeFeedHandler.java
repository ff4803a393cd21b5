/*
 * Turns the reply to a FeedRepository request into one of three StatusListener calls: success, a
 * failure marked "duplicate", or any other failure.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class LikeFeedHandler extends JSONHandler<ResponseProtocol> {
    final FeedRepository owner;
    final Listeners.StatusListener callback;

    LikeFeedHandler(FeedRepository owner, Listeners.StatusListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        callback.onSecondary();
    }

    @Override
    public void onFailture(ResponseProtocol response) {
        // A failure with status "duplicate" maps to onPrimary, and any other failure maps to
        // onCancel. Success calls onSecondary.
        if ("duplicate".equals(response.getStatus())) {
            callback.onPrimary();
        } else {
            // Reached for every failure whose status is not exactly "duplicate", including a null
            // status, because equals is called on the literal.
            callback.onCancel();
        }
    }
}
