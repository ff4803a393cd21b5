/*
 * initShare asks UMServiceFactory for the social service under one fixed descriptor string and
 * keeps the returned instance in shareService.
 */
package com.dalmelia.zmgm.module;

import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Sets up the Umeng share service under the descriptor LoginManager and the share screens use.
 */
public class ShareModule extends BaseModule {

	private UMSocialService shareService;

	public void initShare(Context context) {
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	}
}
