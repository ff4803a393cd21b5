/*
 * Reads the upload token from a successful reply and passes it on with task.next; on failure it
 * reports a "failed" error response to the task's callback instead.
 */
package com.dalmelia.zmgm.account;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class UploadTokenHandler extends JSONHandler<ResponseProtocol> {
	final UploadTokenTask task;

	UploadTokenHandler(UploadTokenTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(ResponseProtocol data) {
		// Assumes the data is a JSONObject; a missing token field passes null to the next step.
		final JSONObject jo = (JSONObject) data.getData();
		String token = jo.getString("token");
		task.next(token);
	}

	@Override
	public void onFailture(ResponseProtocol data) {
		task.callBack.onFailture(UserProtocol.createErrorResponse("failed"));
	}
}
