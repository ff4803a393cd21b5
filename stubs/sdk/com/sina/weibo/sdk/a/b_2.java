// Stand-in for Sina Weibo's app registration com.sina.weibo.sdk.a.b_2 (AuthInfo): app key,
// redirect URL, scope.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b_2 {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public b_2(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }
}
