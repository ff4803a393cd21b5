/*
 * Relays the outcome of a comment deletion unchanged to the caller's callback, success to
 * onSuccess and failure to onFailture.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class CommentDeleteHandler extends JSONHandler<ResponseProtocol> {
    /**
     * Holds the requesting CommentApi; neither callback method reads it.
     */
    final CommentApi owner;
    final CallBack callback;

    CommentDeleteHandler(CommentApi owner, CallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        callback.onSuccess(responseProtocol);
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        callback.onFailture(responseProtocol);
    }
}
