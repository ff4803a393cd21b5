/*
 * Turns the reply to a FeedRepository request into one of three ActionListener calls: success, a
 * failure marked "empty", or any other failure.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class UnlikeFeedHandler extends JSONHandler<ResponseProtocol> {
    final FeedRepository owner;
    final Listeners.ActionListener callback;

    UnlikeFeedHandler(FeedRepository owner, Listeners.ActionListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        callback.onSecondary();
    }

    @Override
    public void onFailture(ResponseProtocol response) {
        // A failure with status "empty" maps to onPrimary, and any other failure status to
        // onCancel. Success calls onSecondary.
        if ("empty".equals(response.getStatus())) {
            callback.onPrimary();
        } else {
            // Reached for every failure whose status is not exactly "empty", including a null
            // status, because equals is called on the literal.
            callback.onCancel();
        }
    }
}
