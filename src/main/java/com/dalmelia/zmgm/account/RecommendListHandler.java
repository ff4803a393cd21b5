/*
 * Relays a feed-list reply requested through FeedRequest to the caller's CallBack. A success is
 * cast to BlogsListProtocol and a failure is passed on unchanged. On a network error the callback
 * hears first, then the base JSONHandler handling runs.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class RecommendListHandler extends JSONHandler<BlogsListProtocol> {
    final FeedRequest feedRequest;
    final CallBack callback;

    RecommendListHandler(FeedRequest feedRequest, CallBack callBack) {
        this.feedRequest = feedRequest;
        this.callback = callBack;
    }

    public void onSuccess(ResponseProtocol protocol) {
        handleBlogs((BlogsListProtocol) protocol);
    }

    public void handleBlogs(BlogsListProtocol protocol) {
        callback.onSuccess(protocol);
    }

    public void onFailture(ResponseProtocol protocol) {
        callback.onFailture(protocol);
    }

    @Override
    public void onNetError() {
        callback.onNetError();
        super.onNetError();
    }
}
