// Stand-in for Sina Weibo's share API factory com.sina.weibo.sdk.api.a.t (WeiboShareSDK):
// a(context, appKey) (createWeiboAPI) gives the share API h.
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class t {
    public static h a(Context context, String appKey) {
        return new h(context, appKey);
    }
}
