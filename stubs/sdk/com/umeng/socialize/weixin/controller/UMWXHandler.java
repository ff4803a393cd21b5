// Stand-in for Umeng social's WeChat handler com.umeng.socialize.weixin.controller.UMWXHandler;
// addToSocialSDK comes from the SSO handler base. Nothing to set up here: the stand-in
// UMSocialService answers WeChat requests itself.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    /**
     * The flag is ignored here, while in Umeng's SDK true makes this handler post to WeChat
     * Moments instead of a chat.
     */
    public void setToCircle(boolean toCircle) {
    }
}
