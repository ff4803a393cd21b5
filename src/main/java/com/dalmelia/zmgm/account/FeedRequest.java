/*
 * Builds the feed API requests for channels, recommendations, the inbox and likes, and sends each
 * through the shared GMClient to a path under the configured API host. Every method returns at
 * once; the result arrives later through a handler from this package that wraps the caller's
 * CallBack or listener. Page size always comes from Constants.PAGE_SIZE, except for the liked-user
 * list, where the caller gives start and limit.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;

public class FeedRequest {
    private Activity activity;

    private FeedRequest() {

    }

    /**
     * Instances come only from this factory; the stored activity is not read by any method shown
     * here.
     */
    public static FeedRequest of(Activity activity) {
        FeedRequest request = new FeedRequest();
        request.activity = activity;

        return request;
    }

    /**
     * A channel's first page goes to the hot endpoint with only channel id and limit, and no
     * cursor.
     */
    public void fetchChannel(String channelId, CallBack callback) {
        RequestParams p = new RequestParams();
        p.put("channel_id", channelId);
        p.put("limit", Constants.PAGE_SIZE);
        fetchHot(p, callback);

    }
    /**
     * Later pages add the create time and order number of the last item already held, so the
     * server can continue after it.
     */
    public void fetchChannelPage(String channelId, long latestCreateTime, String latestOrderNum, CallBack callback) {
        RequestParams p = new RequestParams();
        p.put("channel_id", channelId);
        p.put("limit", Constants.PAGE_SIZE);
        p.put("latest_create_time", latestCreateTime);
        p.put("latest_orderNum", latestOrderNum);
        fetchHot(p, callback);
    }

    public void fetchHot(RequestParams params, CallBack callback) {
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/channelbox/hot", params, new ChannelHotHandler(this, callback));
    }

    public void fetchChannelFirst(String channelId, CallBack callback) {
        RequestParams p = new RequestParams();
        p.put("channel_id", channelId);
        p.put("limit", Constants.PAGE_SIZE);
        fetchChannelFrom(channelId, null, callback);
    }

    public void fetchChannelFrom(String channelId, String latestFeedId, CallBack callback) {
        RequestParams p = new RequestParams();
        p.put("channel_id", channelId);
        p.put("limit", Constants.PAGE_SIZE);

        // A null or empty id sends no cursor, which asks for the first page.
        if (!TextUtils.isEmpty(latestFeedId)) {
            p.put("latest_feed_id", latestFeedId);
        }
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/channelbox", p, new ChannelHandler(this, callback));
    }

    /**
     * A PUT registers the like; LikeHandler maps the outcome onto the listener's three callbacks.
     */
    public void likeFeed(String feedId, final Listeners.StatusListener listener) {
        RequestParams p = new RequestParams();
        p.put("feed_id", feedId);
        GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/Like/", p, new LikeHandler(this, listener));
    }

    public void unlikeFeed(String feedId, final Listeners.ActionListener listener) {
        // The feed id goes into the query string because this DELETE call sends no RequestParams.
        GMClient.getInstance().delete(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/Like/?feed_id=" + feedId, new UnlikeHandler(this, listener));
    }

    public void fetchRecommend(CallBack callback) {
        fetchRecommendSince(0L, callback);
    }

    public void fetchRecommendSince(long localTime, CallBack callback) {
        RequestParams p = new RequestParams();
        p.put("limit", Constants.PAGE_SIZE);
        // Zero means no cursor, so fetchRecommend gets the newest page; any other value is sent as
        // latest_create_time.
        if (localTime != 0L) {
            p.put("latest_create_time", localTime);
        }
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/recommend", p, new RecommendListHandler(this, callback));
    }

    public void fetchInbox(CallBack callback) {
        fetchInboxFrom(null, callback);
    }

    public void fetchInboxFrom(String lastFeedId, CallBack callback) {
        RequestParams p = new RequestParams();
        p.put("limit", Constants.PAGE_SIZE);
        // Only null is skipped here, unlike fetchChannelFrom: an empty string would still be sent
        // as latest_feed_id.
        if (lastFeedId != null) {
            p.put("latest_feed_id", lastFeedId);
        }
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/inbox", p, new InboxHandler(this, callback));
    }

    public void fetchLikedUsers(String feedId, CallBack callback, int start, int limit) {
        RequestParams p = new RequestParams();
        p.put("feed_id", feedId);
        p.put("start", start);
        p.put("limit", limit);
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/like/list", p, new LikedUserHandler(this, callback));
    }
}
