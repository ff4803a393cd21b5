package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

/**
 * Adapts the response for an upload listener and a callback. Success reports progress 1 of 1 and
 * completion before callback.onSuccess; failure calls listener.fail before callback.onFailture.
 */
class DataLoadHandler extends JSONHandler<ResponseProtocol> {
	final FeedRepository owner;
	final FeedRepository.BlogUpload listener;
	final CallBack callback;

	 DataLoadHandler(FeedRepository owner, FeedRepository.BlogUpload listener, CallBack callback) {
		this.owner = owner;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(ResponseProtocol responseProtocol) {
		listener.reportProgress(1, 1);
		listener.complete();
		callback.onSuccess(responseProtocol);
	}

	@Override
	public void onFailture(ResponseProtocol responseProtocol) {
		listener.fail();
		callback.onFailture(responseProtocol);
	}

	@Override
	public void onFinish() {
		callback.onFinish();
		super.onFinish();
	}
}
