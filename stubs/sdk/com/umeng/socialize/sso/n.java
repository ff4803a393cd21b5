// Stand-in for Umeng social's QQ SSO handler com.umeng.socialize.sso.n (UMQQSsoHandler).
package com.umeng.socialize.sso;

import android.app.Activity;

public class n extends w {
    public n(Activity activity, String appId, String appKey) {
    }
}
