/*
 * Sends the app's feed requests (hot, channel, recommended, inbox, like and unlike) through the
 * shared GMClient, each with its own response handler, and tracks posts while they are being
 * published. Only the hot feed handler writes pages into the blogs list. Publishing wraps a post
 * in a BlogUpload. The BlogUpload joins activeUploads on start, leaves it on complete or fail, and
 * forwards those events, plus progress, to the optional UploadListener as Handler messages. A post
 * with images goes through a three-task TaskChain, while a text-only post is sent in one PUT.
 */
package com.dalmelia.zmgm.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol.BlogInList;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.TaskChain;

import java.util.ArrayList;
import java.util.List;

public class FeedRepository {
    private static FeedRepository instance;
    /**
     * Package-private so HotFeedHandler can clear and fill it; it holds the hot feed pages loaded
     * since the last refresh or clearBlogs.
     */
    List<BlogInList> blogs = new ArrayList<>();
    private List<BlogInList> queuedBlogs = new ArrayList<>();
    /**
     * Holds uploads between start and complete or fail; BlogUpload adds and removes itself, and
     * hasActiveUploads reads the size.
     */
    private List<BlogUpload> activeUploads = new ArrayList<>();
    /**
     * May be null, in which case BlogUpload events are dropped rather than held for a later
     * listener.
     */
    private UploadListener listener;

    private FeedRepository() {
    }

    /**
     * Created lazily on first call, and every later call returns that same instance, so all
     * callers share one blogs list and one set of active uploads.
     */
    public static FeedRepository getInstance() {
        if (instance == null) {
            instance = new FeedRepository();
        }
        return instance;
    }

    public void clearBlogs() {
        blogs.clear();
    }

    public void loadHotChannelFeeds(String channelId, final CallBack callback) {
        RequestParams params = new RequestParams();
        params.put("channel_id", channelId);
        params.put("limit", Constants.PAGE_SIZE);
        // refresh is true, so HotFeedHandler clears blogs before adding this page.
        requestHotFeeds(true, params, callback);
    }

    /**
     * Sends create_time and orderNum as the cursor, and refresh false makes HotFeedHandler append
     * the page to blogs rather than replace it.
     */
    public void loadMoreChannelFeeds(String channelId, long create_time, String orderNum, CallBack callback) {
        RequestParams params = new RequestParams();
        params.put("channel_id", channelId);
        params.put("limit", Constants.PAGE_SIZE);
        params.put("latest_create_time", create_time);
        params.put("latest_orderNum", orderNum);
        requestHotFeeds(false, params, callback);
    }

    public void requestHotFeeds(boolean refresh, RequestParams params, final CallBack callback) {
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/channelbox/hot", params, new HotFeedHandler(this, refresh, callback));
    }

    public void loadChannelFeeds(String channelId, final CallBack callback) {
        RequestParams params = new RequestParams();
        params.put("channel_id", channelId);
        params.put("limit", Constants.PAGE_SIZE);
        // Delegates with a null feed id, which leaves latest_feed_id out of the request.
        loadChannelFeedsAfter(channelId, null, callback);
    }

    public void loadChannelFeedsAfter(String channelId, String feedId, final CallBack callback) {
        RequestParams params = new RequestParams();
        params.put("channel_id", channelId);
        params.put("limit", Constants.PAGE_SIZE);
        // TextUtils.isEmpty treats null and empty alike, so either one sends no cursor.
        if (!TextUtils.isEmpty(feedId)) {
            params.put("latest_feed_id", feedId);
        }
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/channelbox", params,
                new ChannelFeedHandler(this, callback));
    }

    public void likeFeed(final String feedId, final Listeners.StatusListener callback) {
        RequestParams params = new RequestParams();
        params.put("feed_id", feedId);
        GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/Like/", params, new LikeFeedHandler(this, callback));
    }

    public void unlikeFeed(final String feedId, final Listeners.ActionListener callback) {
        // The feed id travels in the query string rather than in RequestParams.
        GMClient.getInstance().delete(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/Like/?feed_id=" + feedId, new UnlikeFeedHandler(this, callback));
    }

    public void loadRecommendFeeds(final CallBack callback) {
        // Passing 0 makes loadRecommendFeedsSince leave latest_create_time out.
        loadRecommendFeedsSince(0, callback);
    }

    public void loadRecommendFeedsSince(long create_time, final CallBack callback) {
        RequestParams params = new RequestParams();
        params.put("limit", Constants.PAGE_SIZE);
        // 0 is the no-cursor marker; any other value is sent as latest_create_time.
        if (create_time != 0) {
            params.put("latest_create_time", create_time);
        }
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/recommend", params,
                new RecommendFeedHandler(this, callback));
    }

    public void loadInbox(final CallBack callback) {
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/inbox", new InboxFeedHandler(this, callback));
    }

    public void publishBlog(BlogInList blog, final CallBack<ResponseProtocol> callback) {
        RequestParams params = new RequestParams();
        params.put("feed", JSON.toJSONString(blog));
        // A null or empty image list takes the text-only path; one or more images route to the
        // TaskChain path.
        if (blog.getImageUrls() != null && blog.getImageUrls().size() > 0) {
            publishBlogWithImages(blog, callback);
        } else {
            // start registers the upload in activeUploads and tells the listener before any
            // request is made.
            BlogUpload upload = new BlogUpload(blog);
            upload.start();
            // A text-only post reports 0 of 1 until TextPublishHandler settles the upload.
            upload.reportProgress(1, 0);
            GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/", params,
                    new TextPublishHandler(this, upload, callback));
        }
    }

    /**
     * Expects a non-null image list, since getImageUrls is dereferenced directly.
     */
    public void publishBlogWithImages(BlogInList blog, final CallBack<ResponseProtocol> callback) {
        TaskChain chain = new TaskChain();

        // one progress step per image plus two more
        final int totalSteps = blog.getImageUrls().size() + 2;
        BlogUpload upload = new BlogUpload(blog);
        upload.start();
        upload.reportProgress(totalSteps, 0);
        // The three tasks are added in this order, with PublishTask last, and each receives the
        // same upload and callback.
        chain.add(new TokenFetchTask(this, upload, totalSteps, callback));
        chain.add(new UploadTask(this, blog, upload, callback, totalSteps));
        chain.add(new PublishTask(this, blog, upload, totalSteps, callback));
        chain.start();
    }

    /**
     * True while any upload has started but has not yet completed or failed.
     */
    public synchronized boolean hasActiveUploads() {
        return activeUploads.size() > 0;
    }

    /**
     * Sets or replaces the single receiver of upload events; events raised while it is null are
     * lost.
     */
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static inner class, so it can reach the repository's activeUploads and listener; one is
     * made for each post being published.
     */
    public class BlogUpload {
        private final BlogInList blog;

        public BlogUpload(BlogInList blog) {
            this.blog = blog;
        }

        /**
         * Removal happens first, so when the listener's message is handled, hasActiveUploads no
         * longer counts this upload.
         */
        public void complete() {
            activeUploads.remove(this);
            if (listener != null) {
                listener.sendCompleted(blog);
            }
        }

        public void fail() {
            activeUploads.remove(this);
            if (listener != null) {
                listener.sendFailed(blog);
            }
        }

        /**
         * total and current are passed through unchanged; for example, the text-only path sends 1
         * and 0.
         */
        public void reportProgress(int total, int current) {
            if (listener != null) {
                listener.sendProgress(blog, total, current);
            }
        }

        public void start() {
            activeUploads.add(this);
            if (listener != null) {
                listener.sendStarted(blog);
            }
        }
    }

    /**
     * Subclasses implement onStatus. The send methods post Messages to this Handler, so onStatus
     * runs on the Looper thread the listener is bound to, not on the thread that raised the event.
     */
    public static abstract class UploadListener extends Handler {
        public final static int STATUS_STARTED = 0;
        public final static int STATUS_PROGRESS = 1;
        public final static int STATUS_FAILED = 2;
        public final static int STATUS_COMPLETED = 3;

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Started, completed and failed messages carry no total or current, so Bundle.getInt
            // yields 0 for both.
            BlogInList blog = (BlogInList) message.getData().getSerializable("blog");
            int total = message.getData().getInt("total");
            int current = message.getData().getInt("current");
            // message.what is one of the four STATUS_ constants set by the send methods.
            onStatus(message.what, blog, total, current);
        }

        public abstract void onStatus(int status, BlogInList blog, int total, int current);

        void sendProgress(BlogInList blog, int total, int current) {
            Message message = Message.obtain();
            Bundle b = new Bundle();
            // putSerializable accepting the blog means BlogInList is Serializable; handleMessage
            // casts it back.
            b.putSerializable("blog", blog);
            b.putInt("total", total);
            b.putInt("current", current);
            message.setData(b);
            message.what = STATUS_PROGRESS;
            sendMessage(message);
        }

        void sendCompleted(BlogInList blog) {
            Message message = Message.obtain();
            Bundle b = new Bundle();
            b.putSerializable("blog", blog);
            message.setData(b);
            // Only the blog is sent, so handleMessage reads total and current as 0.
            message.what = STATUS_COMPLETED;
            sendMessage(message);
        }

        void sendFailed(BlogInList blog) {
            Message message = Message.obtain();
            Bundle b = new Bundle();
            b.putSerializable("blog", blog);
            message.setData(b);
            message.what = STATUS_FAILED;
            sendMessage(message);
        }

        void sendStarted(BlogInList blog) {
            Message message = Message.obtain();
            Bundle b = new Bundle();
            b.putSerializable("blog", blog);
            message.setData(b);
            message.what = STATUS_STARTED;
            sendMessage(message);
        }
    }
}
