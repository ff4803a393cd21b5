// Stand-in for Umeng social's QZone SSO handler com.umeng.socialize.sso.b_2 (QZoneSsoHandler).
package com.umeng.socialize.sso;

import android.app.Activity;

public class b_2 extends w {
    public b_2(Activity activity, String appId, String appKey) {
    }
}
