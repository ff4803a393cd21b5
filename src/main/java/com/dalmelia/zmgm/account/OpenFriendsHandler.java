/*
 * Merges the server's answer to an open-friends sync into the manager's shared friend list. Each
 * returned record whose sina_open_id equals a friend's id fills in that friend's name, local user
 * id and header URL and marks it local, and the wrapped callback then reports success. Failure and
 * network errors report failure instead.
 */
package com.dalmelia.zmgm.account;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class OpenFriendsHandler extends JSONHandler<ResponseProtocol> {

	final OpenFriendsManager manager;

	final OpenFriendsManager.OpenFriendsCallback callback;

	OpenFriendsHandler(OpenFriendsManager manager, OpenFriendsManager.OpenFriendsCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		Log.e("onStart", "onStart");
		super.onStart();
	}

	@Override
	public void onSuccess(ResponseProtocol data) {
		// The data is turned back into text and reparsed as a JSON array; every friend is compared
		// with every record, so the work grows as friends times records.
		JSONArray jarray = JSONObject.parseArray(data.getData().toString());
		for (OpenFriends openFriends : manager.friends) {
			for (int i = 0; i < jarray.size(); i++) {
				JSONObject jobject = jarray.getJSONObject(i);
				if (openFriends.getId().equals(jobject.getString("sina_open_id"))) {
					openFriends.setName(jobject.getString("nickName"));
					openFriends.setLocalId(jobject.getString("userId"));
					Log.e("userinfo", jobject.getString("nickName") + ":" + jobject.getString("header_url"));
					openFriends.setHeaderUrl(jobject.getString("header_url"));
					openFriends.setLocal(true);
				}
			}
		}
		callback.notifySuccess();
	}

	@Override
	public void onFailture(ResponseProtocol data) {
		callback.notifyFailure();
	}

	@Override
	public void onNetError() {
		super.onNetError();
		callback.notifyFailure();
	}

}
