/*
 * Eager singleton that deletes a comment with a DELETE request carrying the feed and comment ids
 * in the query string; CommentDeleteHandler relays the result to the caller's callback.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;

public class CommentApi {
    private static final CommentApi instance = new CommentApi();

    private CommentApi() {
    }

    public static CommentApi getInstance() {
        return instance;
    }

    public void deleteComment(String feedId, String commentId, CallBack callBack) {
        GMClient.getInstance().delete(Constants.UserAgreement.ApiHosts.getApiHost() + "/comments/?feed_id=" + feedId + "&comment_id=" + commentId,
                new CommentDeleteHandler(this, callBack));
    }
}
