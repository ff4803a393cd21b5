/*
 * Lazily created singleton that marks or unmarks a feed as recommended, with a PUT or a DELETE to
 * the same path and the feed id in the query string. Results reach the user only as toasts from
 * RecommendHandler and UnrecommendHandler, so callers get no callback.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.GMClient;

public class RecommendApi {
    private static RecommendApi instance;

    public static RecommendApi getInstance() {
        if (instance == null)
            instance = new RecommendApi();
        return instance;
    }

    private RecommendApi() {

    }

    public void recommend(String feedId, Activity activity) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("feed_id", feedId);
        GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/recommend/?feed_id=" + feedId,
                new RecommendHandler(this));

    }

    public void unrecommend(String feedId, Activity activity) {
        GMClient.getInstance().delete(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/recommend/?feed_id=" + feedId, new UnrecommendHandler(this));

    }
}
