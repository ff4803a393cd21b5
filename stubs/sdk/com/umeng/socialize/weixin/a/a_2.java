// Stand-in for Umeng social's WeChat handler com.umeng.socialize.weixin.a.a_2 (UMWXHandler):
// d(boolean) setToCircle; i() (addToSocialSDK) comes from the SSO handler base. Nothing to set
// up here: the stand-in UMSocialService answers WeChat requests itself.
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.w;

public class a_2 extends w {
    public a_2(Context context, String appId, String appSecret) {
    }

    /** setToCircle. */
    public void d(boolean toCircle) {
    }
}
