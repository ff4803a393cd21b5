/*
 * Data source that gives the adapter the search activity's own userList, so clearing and refilling
 * that list changes what the adapter shows.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.adapter.DataSource;
import com.dalmelia.zmgm.domain.UserInfo;

import java.util.List;

class SearchUserListProvider implements DataSource<UserInfo> {
	
	final SearchUsersCallBack callback;
	
	SearchUserListProvider(SearchUsersCallBack callback) {
		this.callback = callback;
	}

	@Override
	public List<UserInfo> getItems() {
		return callback.activity.userList;
	}
}
