/*
 * Second step of the Weixin login chain: it takes the token from the authorization step as its
 * first argument and requests the Weixin profile through the shared UMSocialService.
 * WeixinUserInfoListener handles the result and adds open id, name and avatar URL.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.dalmelia.zmgm.util.TaskChain;

class WeixinLoginStep extends TaskChain.ChainTask {

    final LoginManager loginManager;


    final UMSocialService service;
    final Activity activity;

    WeixinLoginStep(LoginManager loginManager, UMSocialService service, Activity activity) {
        this.loginManager = loginManager;
        this.service = service;
        this.activity = activity;
    }

    @Override
    protected void execute(Object... objects) {
        final String token = (String) objects[0];

        service.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new WeixinUserInfoListener(this, token));
    }
}
