// Stand-in for Umeng social's QZone SSO handler com.umeng.socialize.sso.QZoneSsoHandler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    /**
     * The activity, app id and key are all dropped here, while Umeng's QZone handler keeps the QQ
     * app id and key for its login.
     */
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
