/*
 * Chain step that starts Weixin OAuth verification for the given activity through the Umeng social
 * controller, with AuthListener receiving the result; arguments from earlier steps are not used.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.dalmelia.zmgm.util.TaskChain;

final class WeixinShareTask extends TaskChain.ChainTask {
	final UMSocialService controller;

	final Activity activity;

	WeixinShareTask(UMSocialService controller, Activity activity) {
		super();
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	protected void execute(final Object... data) {
		controller.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new AuthListener(this));
	}
}
