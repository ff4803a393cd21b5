/*
 * Bridges UpLoadCenter's result into the profile-update chain of UploadImageTask. A success writes
 * the first uploaded URL into the task's user info and advances the chain. A failure reports an
 * error to the task's callback instead.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.protocol.UserProtocol;
import com.dalmelia.zmgm.http.upload.UpLoadCenter;

import java.util.ArrayList;

class UploadImageCallback implements UpLoadCenter.UpLoadCallBack {
	final UploadImageTask task;

	UploadImageCallback(UploadImageTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onSuccess(ArrayList<String> urls) {
		// Only the first URL is used. It becomes the header URL that the following update task
		// posts.
		String image_url = urls.get(0);
		task.userInfo.setHeader_url(image_url);
		task.next();
	}

	@Override
	public void onFailed() {
		// next is not called here, so the chain stops and the profile post never runs after a
		// failed upload.
		task.callBack.onFailture(UserProtocol.createErrorResponse("failed"));
	}

	@Override
	public void onProgress(int total, int uploaded) {
	}
}
