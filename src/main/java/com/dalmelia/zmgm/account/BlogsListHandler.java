/*
 * Relays a blog-list response to a caller-supplied CallBack: the JSONHandler base calls onSuccess
 * or onFailture, and each passes the response on unchanged.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class BlogsListHandler extends JSONHandler<BlogsListProtocol> {
	final CurrentUserManager userManager;

	final CallBack callBack;

	BlogsListHandler(CurrentUserManager userManager, CallBack callBack) {
		super();
		this.userManager = userManager;
		this.callBack = callBack;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseProtocol response) {
		// The cast relies on the base class having parsed the body as BlogsListProtocol; any other
		// type would throw ClassCastException here.
		handleBlogsResponse((BlogsListProtocol) response);
	}

	public void handleBlogsResponse(final BlogsListProtocol response) {
		callBack.onSuccess(response);
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		callBack.onFailture(response);
	}
}
