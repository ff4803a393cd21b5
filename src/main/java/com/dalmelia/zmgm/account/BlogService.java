/*
 * Single shared entry point for deleting a feed entry. It builds the DELETE URL from the
 * configured API host and hands the reply to BlogDeleteHandler.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;

/**
 * Eager singleton.
 */
public class BlogService {
    private static final BlogService instance = new BlogService();

    private BlogService() {
    }

    public static BlogService getInstance() {
        return instance;
    }

    /**
     * feed_id goes only in the URL query string of the DELETE. BlogDeleteHandler forwards the reply.
     */
    public void deleteBlog(String feedId, CallBack callBack) {
        // feedId is appended without encoding, so it must hold only characters that are valid in a
        // query string.
        GMClient.getInstance().delete(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/?feed_id=" + feedId,
                new BlogDeleteHandler(this, callBack));
    }
}
