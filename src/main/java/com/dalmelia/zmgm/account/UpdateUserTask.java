/*
 * Chain step that sends the profile fields in UpdateUserInfo to the users endpoint;
 * UpdateUserHandler handles the reply using this task's user manager and callback.
 */
package com.dalmelia.zmgm.account;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.dto.UpdateUserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.TaskChain;

class UpdateUserTask extends TaskChain.ChainTask {
	final CurrentUserManager userManager;

	final UpdateUserInfo userInfo;

	final CallBack callBack;

	UpdateUserTask(CurrentUserManager userManager, UpdateUserInfo info, CallBack callBack) {
		super();
		this.userManager = userManager;
		this.userInfo = info;
		this.callBack = callBack;
	}

	@Override
	protected void execute(final Object... data) {
		final String url = Constants.UserAgreement.ApiHosts.getApiHost()
				+ "/users/";
		final RequestParams rp = new RequestParams();
		// The whole object is serialised with fastjson into one JSON string sent as the userInfo
		// parameter.
		rp.put("userInfo", JSON.toJSON(userInfo).toString());
		GMClient.getInstance().post(url, rp, new UpdateUserHandler(this));
	}
}
