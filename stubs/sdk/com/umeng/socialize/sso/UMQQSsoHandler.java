// Stand-in for Umeng social's QQ SSO handler com.umeng.socialize.sso.UMQQSsoHandler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    /**
     * The activity, app id and key are all dropped here, while Umeng's QQ handler keeps the app id
     * and key for its login.
     */
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
