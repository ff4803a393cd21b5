/*
 * Handles the upload-token reply for TokenFetchTask, moving the chain on when it succeeds and
 * closing the upload when it fails.
 */
package com.dalmelia.zmgm.account;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class TokenHandler extends JSONHandler<ResponseProtocol> {
	final TokenFetchTask task;

	 TokenHandler(TokenFetchTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(ResponseProtocol responseProtocol) {
		JSONObject jsonObject = (JSONObject) responseProtocol.getData();
		String token = jsonObject.getString("token");
		// Reports step 1 of totalSteps as done, then hands the token on as the next task's input.
		task.upload.reportProgress(task.totalSteps, 1);
		task.next(token);
	}

	@Override
	public void onFailture(ResponseProtocol responseProtocol) {
        task.upload.fail();
		task.callback.onFailture(responseProtocol);
		task.callback.onFinish();
	}
}
