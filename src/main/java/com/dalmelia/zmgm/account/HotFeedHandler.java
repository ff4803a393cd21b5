/*
 * Handles a hot channel feed response by storing the page in the repository's blogs list before
 * telling the caller. The list is replaced on a refresh and appended to otherwise, and failures
 * and network errors go straight to the callback.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class HotFeedHandler extends JSONHandler<BlogsListProtocol> {
    final FeedRepository owner;
    final boolean refresh;
    final CallBack callback;

    HotFeedHandler(FeedRepository owner, boolean refresh, CallBack callback) {
        this.owner = owner;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        handleBlogs((BlogsListProtocol) response);
    }

    public void handleBlogs(BlogsListProtocol response) {
        // For example, with 20 items loaded, a refresh leaves only the new page, while loading
        // more leaves the 20 plus the page.
        if (refresh) {
            owner.blogs.clear();
        }
        owner.blogs.addAll(response.getData());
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
