/*
 * Polls the whatsNew endpoint for new recommendations, inbox feeds and notices, sending the last
 * seen marker of each. The three markers are loaded from CacheStore when the singleton is built
 * and written back by each setter, so they outlive the process; the request time is kept only in
 * memory.
 */
package com.dalmelia.zmgm.account;

import android.text.TextUtils;
import android.util.Log;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.CacheStore;

public class NewsChecker {
    private final static NewsChecker instance = new NewsChecker();

    private long lastRequestTime = 0L;
    private String lastRecommendId = "";
    private String lastUpdatesId = "";
    private String lastNoticeId = "0";

    public static NewsChecker getInstance() {
        return instance;
    }

    private NewsChecker() {
        lastRecommendId = CacheStore.getString("lastRecommendId");
        lastUpdatesId = CacheStore.getString("lastUpdatesId");
        lastNoticeId = CacheStore.getString("lastNoticeId");
        // An empty or missing notice marker falls back to "0"; the other two markers keep whatever
        // CacheStore returned.
        if (TextUtils.isEmpty(lastNoticeId)) {
            lastNoticeId = "0";
        }
    }

    public void fetchNews(CallBack<ResponseProtocol> callBack) {
        // A call within 60000 ms of the last request sent is only logged, and its CallBack is
        // never called. For example, calls at 0 s and 30 s send one request, and a third call at
        // 61 s sends another.
        if (0L != lastRequestTime && System.currentTimeMillis() - lastRequestTime < 60000L) {
            Log.e("checknews", "fast get");
        } else {
            // The time is recorded before the request goes out, so a failed request still blocks
            // new ones for a minute.
            lastRequestTime = System.currentTimeMillis();
            String path = "/pull/whatsNew?recommendLatestCreated=" + lastRecommendId
                    + "&inboxLatestFeedid=" + lastUpdatesId
                    + "&noticeLatestCreated=" + lastNoticeId;
            GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + path, new NewsHandler(this, callBack));
        }
    }

    public String getLastRecommendId() {
        return lastRecommendId;
    }

    public void setLastRecommendId(String lastRecommendId) {
        this.lastRecommendId = lastRecommendId;
        CacheStore.putString("lastRecommendId", this.lastRecommendId);
    }

    public String getLastUpdatesId() {
        return lastUpdatesId;
    }

    public void setLastUpdatesId(String lastUpdatesId) {
        this.lastUpdatesId = lastUpdatesId;
        CacheStore.putString("lastUpdatesId", this.lastUpdatesId);
    }

    public String getLastNoticeId() {
        return lastNoticeId;
    }

    public void setLastNoticeId(String lastNoticeId) {
        this.lastNoticeId = lastNoticeId;
        CacheStore.putString("lastNoticeId", this.lastNoticeId);
    }

}
