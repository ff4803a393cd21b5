/*
 * Typed result callback: success and failure must be handled, while the start, network-error and
 * finish hooks do nothing by default.
 */
package com.dalmelia.zmgm.http;

import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

public abstract class CallBack<T> {
	public void onStart() {}
	public abstract void onSuccess(T t);
	public abstract void onFailture(ResponseProtocol response);
	
	public void onNetError() {
	}
	public void onFinish() {
	}
	
}
