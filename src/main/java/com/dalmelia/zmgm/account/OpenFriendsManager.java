/*
 * Builds a list of Sina Weibo friends page by page and then syncs their open ids with the API to
 * learn which are local users. loadFriendsWithCallback empties the shared list and starts at
 * cursor 0 with pages of 200; SinaFriendsListener appends each page and either fetches the next
 * one or calls syncOpenFriends, whose handler enriches the list and reports through
 * OpenFriendsCallback. The single instance is created eagerly, and its friends list is shared with
 * those helpers.
 */
package com.dalmelia.zmgm.account;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.OpenFriendsProtocol;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenFriendsManager {

	private static final OpenFriendsManager instance = new OpenFriendsManager();

	List<OpenFriends> friends = new ArrayList<OpenFriends>();
	private Map<String, OpenFriends> friendsById = new HashMap<String, OpenFriends>();

	public static OpenFriendsManager getInstance() {
		return instance;
	}

	public void loadFriends(final BaseActivity activity) {
		loadFriendsWithCallback(activity, null);
	}

	public void loadFriendsWithCallback(final BaseActivity activity, final CallBack<OpenFriendsProtocol> callback) {
		// Cleared first so a reload does not duplicate friends left from an earlier run.
		friends.clear();
		fetchSinaFriends(activity, 200, 0, new OpenFriendsCallback(callback));
	}

	public void fetchSinaFriends(final BaseActivity activity, final int pageSize, final int cursor,
			final OpenFriendsCallback callback) {
		WeiboAuth.fetchFriends(activity, new SinaFriendsListener(this, pageSize, activity, callback, cursor), pageSize,
				cursor);
	}

	public void handleFriendId(String id) {

	}

	/**
	 * Wraps an optional CallBack, and a null one makes both notifications do nothing. Success
	 * hands over the whole shared friends list with status "ok", and failure passes a null
	 * response.
	 */
	class OpenFriendsCallback {

		private CallBack<OpenFriendsProtocol> callback;

		public OpenFriendsCallback(CallBack<OpenFriendsProtocol> callback) {
			this.callback = callback;
		}

		public void notifySuccess() {
			OpenFriendsProtocol response = new OpenFriendsProtocol();
			response.setStatus("ok");
			response.setData(friends);
			if (callback != null) {
				callback.onSuccess(response);
			}
		}

		public void notifyFailure() {
			if (callback != null) {
				callback.onFailture(null);
			}
		}
	}

	public void syncOpenFriends(BaseActivity activity, final OpenFriendsCallback callback) {
		RequestParams rp = new RequestParams();
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		// Joins ids with commas inside brackets, without quotes: ids a and b give [a,b], and an
		// empty list gives [].
		for (int i = 0; i < friends.size(); i++) {
			if (i != friends.size() - 1) {
				sb.append(friends.get(i).getId() + ",");
			} else {
				sb.append(friends.get(i).getId());
			}
		}
		sb.append("]");
		rp.put("openids", sb.toString());
		rp.put("open_type", "sina");
		GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/openFriends", rp,
				new OpenFriendsHandler(this, callback));
	}
}
