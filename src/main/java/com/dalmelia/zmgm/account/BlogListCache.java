/*
 * Keeps one fetched blog list in memory. fetchBlogsByUserId answers from the stored list when
 * there is one and otherwise calls requestBlogs. BlogListHandler then stores the server's list
 * into the package-visible blogs field before passing the response on. getBlog hands out entries
 * stamped with the owner set through setOwner.
 */
package com.dalmelia.zmgm.account;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;

import java.util.List;

/**
 * Lazily created singleton caching one blog list. The cache is not keyed by user, so fetchBlogsByUserId
 * returns the cached list for any userId.
 */
public class BlogListCache {
    private static BlogListCache instance;


    private BlogListCache() {

    }

    public static BlogListCache getInstance() {
        if (instance == null)
            instance = new BlogListCache();
        return instance;
    }

    /**
     * Written by BlogListHandler on success; null means nothing has been fetched yet or clear was
     * called.
     */
    List<BlogsListProtocol.BlogInList> blogs;
    private UserInfo owner;

    public void fetchBlogsByUserId(String userId, CallBack<BlogsListProtocol> callBack) {
        if (blogs != null) {
            BlogsListProtocol protocol = new BlogsListProtocol();
            protocol.setData(blogs);
            // A cache hit calls back synchronously, before fetchBlogsByUserId returns.
            callBack.onSuccess(protocol);
        } else {
            requestBlogs(userId, callBack);
        }
    }

    public void clear() {
        blogs = null;
        // Dropping the static instance makes the next getInstance build a fresh cache, so the
        // owner set earlier is lost as well.
        instance = null;
    }

    public void requestBlogs(String userId, CallBack<BlogsListProtocol> callBack) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/outbox/", params,
                new BlogListHandler(this, callBack));
    }

    public BlogsListProtocol.BlogInList getBlog(int index) {
        if (blogs == null) {
            return null;
        }
        // index must be in the list's bounds; each entry returned has its owner overwritten with
        // the current owner, which may be null.
        BlogsListProtocol.BlogInList blog = blogs.get(index);
        blog.setOwner(owner);
        return blog;
    }

    public void setOwner(UserInfo owner) {
        this.owner = owner;
    }
}
