/*
 * Chain step that requests an upload token from the users endpoint with a GET, leaving
 * UploadTokenHandler to handle the reply and continue the chain.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.TaskChain;

class UploadTokenTask extends TaskChain.ChainTask {
	final CurrentUserManager userManager;

	final CallBack callBack;

	UploadTokenTask(CurrentUserManager userManager, CallBack callBack) {
		super();
		this.userManager = userManager;
		this.callBack = callBack;
	}

	@Override
	protected void execute(final Object... data) {
		// Any arguments passed in from an earlier step are ignored.
		final String url = Constants.UserAgreement.ApiHosts.getApiHost() + "/users/getuploadtoken/";

		GMClient.getInstance().get(url, new UploadTokenHandler(this));
	}
}
