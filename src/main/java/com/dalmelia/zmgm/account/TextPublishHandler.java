/*
 * Keeps a FeedRepository BlogUpload record in step with the HTTP reply to a text-only post. The
 * record is updated before the caller's CallBack runs, so it already shows the outcome when the
 * callback reacts.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Handles the reply to a post without images. Success reports progress 1 of 1 and completion
 * before callback.onSuccess; failure calls upload.fail before callback.onFailture.
 */
class TextPublishHandler extends JSONHandler<ResponseProtocol> {
	final FeedRepository owner;
	final FeedRepository.BlogUpload upload;
	final CallBack callback;

	 TextPublishHandler(FeedRepository owner, FeedRepository.BlogUpload upload, CallBack callback) {
		this.owner = owner;
		this.upload = upload;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(ResponseProtocol responseProtocol) {
		// Reports 1 of 1 because a text post is a single request. The record is marked fully sent
		// before complete is called.
		upload.reportProgress(1, 1);
		upload.complete();
		callback.onSuccess(responseProtocol);
	}

	@Override
	public void onFailture(ResponseProtocol responseProtocol) {
		upload.fail();
		callback.onFailture(responseProtocol);
	}

	@Override
	public void onFinish() {
		// The callback's onFinish runs before the base class's, the reverse of the super-first
		// order used in onStart.
		callback.onFinish();
		super.onFinish();
	}
}
