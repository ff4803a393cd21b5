/*
 * Translates the result of the unlike DELETE request into the ActionListener's three callbacks.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class UnlikeHandler extends JSONHandler<ResponseProtocol> {
    final FeedRequest feedRequest;
    final Listeners.ActionListener listener;

    UnlikeHandler(FeedRequest feedRequest, Listeners.ActionListener listener) {
        this.feedRequest = feedRequest;
        this.listener = listener;
    }

    public void onSuccess(final ResponseProtocol protocol) {
        listener.onSecondary();
    }

    public void onFailture(ResponseProtocol protocol) {
        // A failure with status empty is reported as onPrimary and any other failure as onCancel,
        // while success goes to onSecondary.
        if ("empty".equals(protocol.getStatus())) {
            listener.onPrimary();
        } else {
            listener.onCancel();
        }
    }

}
