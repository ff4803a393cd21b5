// Stand-in for Sina Weibo's app registration com.sina.weibo.sdk.auth.WeiboAuth: app key,
// redirect URL, scope.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    /**
     * The context is dropped, and redirectUrl and scope are never read here, unlike the SDK's web
     * sign-in.
     */
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }
}
