/*
 * First WeChat login step. It starts OAuth through the given social service on the given activity,
 * and a listener shows progress and hands the access token to the next chain task.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.dalmelia.zmgm.util.TaskChain;

class WeixinAuthTask extends TaskChain.ChainTask {
    final Activity activity;
    final UMSocialService service;
    final LoginManager owner;

    WeixinAuthTask(LoginManager owner, UMSocialService service, Activity activity) {
        this.owner = owner;
        this.service = service;
        this.activity = activity;
    }

    @Override
    protected void execute(Object... objects) {
        // Incoming objects are ignored; this step starts the chain's data from the token the
        // listener obtains.
        service.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
    }
}
