// Stand-in for Umeng social's SSO handler base com.umeng.socialize.sso.w (UMSsoHandler):
// i() addToSocialSDK, a(requestCode, resultCode, data) authorizeCallBack. The stand-in's
// UMSocialService needs no registered handlers and starts no platform app, so both do nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class w {

    /** addToSocialSDK. */
    public void i() {
    }

    /** authorizeCallBack. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
