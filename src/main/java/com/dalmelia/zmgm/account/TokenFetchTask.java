/*
 * Chain step that asks the server for an upload token for a blog upload. TokenHandler passes that
 * token on to the next task, or closes the upload and calls back on failure. It reads the fields
 * kept here to do so.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.TaskChain;

class TokenFetchTask extends TaskChain.ChainTask {
	final FeedRepository owner;
	final FeedRepository.BlogUpload upload;
	final int totalSteps;
	final CallBack callback;

	TokenFetchTask(FeedRepository owner, FeedRepository.BlogUpload upload, int totalSteps, CallBack callback) {
		this.owner = owner;
		this.upload = upload;
		this.totalSteps = totalSteps;
		this.callback = callback;
	}

	@Override
	protected void execute(Object... input) {
		GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/getuploadtoken/", new TokenHandler(this));
	}
}
