/*
 * Receives the blog list response for BlogListCache. On success it stores the list in the cache
 * and then forwards the response to the caller's callback; on failure it only forwards.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class BlogListHandler extends JSONHandler<BlogsListProtocol> {
    final BlogListCache owner;
    final CallBack callback;

    BlogListHandler(BlogListCache owner, CallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseProtocol responseProtocol) {
        handleBlogs((BlogsListProtocol) responseProtocol);
    }

    public void handleBlogs(BlogsListProtocol responseProtocol) {
        // Storing first lets the callback already read entries through BlogListCache.getBlog.
        owner.blogs = responseProtocol.getData();
        callback.onSuccess(responseProtocol);
    }

    @Override
    public void onFailture(ResponseProtocol responseProtocol) {
        callback.onFailture(responseProtocol);
    }
}
