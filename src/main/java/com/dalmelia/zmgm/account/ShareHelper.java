package com.dalmelia.zmgm.account;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.dalmelia.zmgm.util.TaskChain;

public class ShareHelper {

	/**
	 * Tasks run in the order added: Weixin authorization, user data, login check, then register.
	 */
	public static void share(final Activity activity, final UMSocialService controller) {
		TaskChain chain = new TaskChain();
		chain.add(new WeixinShareTask(controller, activity));
		chain.add(new WeixinUserDataTask(controller, activity));
		chain.add(new LoginCheckTask(activity));
		chain.add(new RegisterTask(activity));
		chain.start();
	}

}
