/*
 * Relays a feed page reply for FeedRepository to the caller's CallBack. A success is cast to
 * BlogsListProtocol and passed on through handleBlogs, and a failure is passed on unchanged.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Hands the inbox page straight to the callback and leaves owner.blogs unchanged. On a network
 * error the callback runs first, then the base JSONHandler handling.
 */
class InboxFeedHandler extends JSONHandler<BlogsListProtocol> {
    final FeedRepository owner;
    final CallBack callback;

    InboxFeedHandler(FeedRepository owner, CallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        // The cast relies on the reply having been parsed as BlogsListProtocol, the type parameter
        // given to JSONHandler.
        handleBlogs((BlogsListProtocol) response);
    }

    public void handleBlogs(BlogsListProtocol response) {
        // The raw CallBack accepts the page without a generic type check.
        callback.onSuccess(response);
    }

    @Override
    public void onFailture(ResponseProtocol response) {
        callback.onFailture(response);
    }

    @Override
    public void onNetError() {
        callback.onNetError();
        super.onNetError();
    }
}
