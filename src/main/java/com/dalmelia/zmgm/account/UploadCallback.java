/*
 * Brings image-upload events back to UploadTask. Success stores the returned URLs on the blog and
 * moves the chain on; failure closes the upload and reports an error.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.upload.UpLoadCenter;

import java.util.ArrayList;

class UploadCallback implements UpLoadCenter.UpLoadCallBack {
	final UploadTask task;

	UploadCallback(UploadTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(ArrayList<String> imageList) {
		task.blog.setImageUrls(imageList);
		task.next();
	}

	@Override
	public void onFailed() {
		task.upload.fail();
		task.callback.onFailture(ResponseProtocol.createErrorResponse("failed"));
		task.callback.onFinish();
	}

	@Override
	public void onProgress(int total, int uploaded) {
		// Shifted by one because TokenHandler reported step 1, so uploaded = 2 reports step 3 of
		// totalSteps.
		task.upload.reportProgress(task.totalSteps, uploaded + 1);
	}
}
