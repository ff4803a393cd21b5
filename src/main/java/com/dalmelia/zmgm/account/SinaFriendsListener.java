/*
 * Receives one page of Sina friends per call, appends it to the manager's shared list, and either
 * requests the next page or starts the server sync. Page size, cursor, activity and the wrapped
 * callback are carried from page to page.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.ui.activity.BaseActivity;

import java.util.List;

class SinaFriendsListener implements WeiboAuth.WeiboFriendsCallback {
	final OpenFriendsManager manager;

	final int pageSize;

	final BaseActivity activity;

	final OpenFriendsManager.OpenFriendsCallback callback;

	final int cursor;

	SinaFriendsListener(OpenFriendsManager manager, int pageSize, BaseActivity activity,
			OpenFriendsManager.OpenFriendsCallback callback, int cursor) {
		super();
		this.manager = manager;
		this.pageSize = pageSize;
		this.activity = activity;
		this.callback = callback;
		this.cursor = cursor;
	}

	// A page shorter than the requested size is the last one.
	@Override
	public void onFriends(List<OpenFriends> friends) {
		manager.friends.addAll(friends);
		if (friends.size() != pageSize) {
			manager.syncOpenFriends(activity, callback);
		} else {
			// The cursor advances by the page size, giving 0, 200, 400 with pages of 200.
			manager.fetchSinaFriends(activity, pageSize, cursor + pageSize, callback);
		}
	}

	@Override
	public void onFailure() {
		callback.notifyFailure();
	}
}
