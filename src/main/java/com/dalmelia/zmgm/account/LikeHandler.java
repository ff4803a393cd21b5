/*
 * Translates the result of the like request into the three StatusListener callbacks.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class LikeHandler extends JSONHandler<ResponseProtocol> {
    final FeedRequest feedRequest;
    final Listeners.StatusListener listener;

    LikeHandler(FeedRequest feedRequest, final Listeners.StatusListener listener) {
        this.feedRequest = feedRequest;
        this.listener = listener;
    }

    public void onSuccess(final ResponseProtocol protocol) {
        listener.onSecondary();
    }

    public void onFailture(ResponseProtocol protocol) {
        // A failure whose status is duplicate is reported as onPrimary and any other failure as
        // onCancel, while success goes to onSecondary.
        if ("duplicate".equals(protocol.getStatus())) {
            listener.onPrimary();
        } else {
            listener.onCancel();
        }
    }
}
