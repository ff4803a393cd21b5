/*
 * A TaskChain step that asks the Umeng social service for the WeChat account's profile. It passes
 * the chain parameters to a UserDataListener, which handles the answer.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.dalmelia.zmgm.util.TaskChain;

final class WeixinUserDataTask extends TaskChain.ChainTask {
    final UMSocialService service;
    final Activity activity;

    WeixinUserDataTask(UMSocialService service, Activity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    protected void execute(Object... params) {
        // Returns right after issuing the request, so the result arrives only through the
        // listener.
        service.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UserDataListener(this, params));
    }
}
