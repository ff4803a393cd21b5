/*
 * Completes an UpdateUserTask: on success it stores any returned user data in the task's user
 * manager and then notifies the task's callback, and on failure it only notifies.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class UpdateUserHandler extends JSONHandler<UserProtocol> {
	final UpdateUserTask task;

	UpdateUserHandler(UpdateUserTask task) {
		super();
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseProtocol data) {
		handleUpdateResponse((UserProtocol) data);
	}

	public void handleUpdateResponse(final UserProtocol data) {
		// A reply without data still counts as success but leaves the stored user info unchanged.
		if (data.getData() != null) {
			task.userManager.setUserInfo(data.getData());
		}
		task.callBack.onSuccess(data);
	}

	@Override
	public void onFailture(ResponseProtocol data) {
		task.callBack.onFailture(data);
	}
}
