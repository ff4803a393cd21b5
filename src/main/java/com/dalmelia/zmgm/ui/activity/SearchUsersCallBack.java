/*
 * Fills the search screen from a user search reply. userList is refilled in place, and the adapter
 * is created on the first reply and only notified after that; failure shows a toast.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UsersProtocol;

class SearchUsersCallBack extends CallBack {
	
	final SearchActivity activity;
	
	SearchUsersCallBack(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		showUsers((UsersProtocol) obj);
		
	}
	
	public void showUsers(UsersProtocol response) {
		// The list is cleared and refilled rather than replaced, because SearchUserListProvider
		// hands this same list object to the adapter.
		activity.userList.clear();
		activity.userList.addAll(response.getData());
		if (activity.adapter == null) {
			activity.adapter = activity.new SearchResultAdapter(activity);
			activity.adapter.setDataSource(new SearchUserListProvider(this));
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		String msg = null;
		if (TextUtils.isEmpty(response.getMsg())) {
			// With no server message, status "empty" gives a no-such-user text and any other
			// status gives a generic failure text.
			msg = "empty".equals(response.getStatus()) ? "没有该用户" : "查询失败";
		} else {
			msg = response.getMsg();
		}
		
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
