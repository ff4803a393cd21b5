// Stand-in for Umeng social's SSO handler base com.umeng.socialize.sso.UMSsoHandler. The stand-in's
// UMSocialService needs no registered handlers and starts no platform app, so addToSocialSDK and
// authorizeCallBack do nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    /**
     * This is empty here, while Umeng's version registers the handler in the SDK's configuration
     * so that sharing and login can use it.
     */
    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
