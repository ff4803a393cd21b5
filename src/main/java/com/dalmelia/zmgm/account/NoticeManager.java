/*
 * Fetches notices from the API through one lazily created shared instance and keeps a dirty flag
 * that markDirty sets and each fetch clears.
 */
package com.dalmelia.zmgm.account;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.NoticeProtocol;

public class NoticeManager {

	private static NoticeManager instance;

	private boolean dirty = false;

	public static NoticeManager getInstance() {
		if (instance == null) {
			instance = new NoticeManager();
		}
		return instance;
	}

	public void markDirty() {
		dirty = true;
	}

	public void fetchNotices(CallBack<NoticeProtocol> callBack) {
		fetchNoticesSince(0, callBack);
	}

	public void fetchNoticesSince(long fromTime, CallBack<NoticeProtocol> callBack) {
		final String url = Constants.UserAgreement.ApiHosts.getApiHost() + "/notice/";

		final RequestParams rp = new RequestParams();
		// A fromTime of 0 omits the time filter, which is how fetchNotices asks for an unbounded
		// list; order -1 and limit 300 go out on every request.
		if (fromTime != 0) {
			rp.put("latest_create_time", fromTime);
		}
		rp.put("order", -1);
		rp.put("limit", 300);
		// Cleared when the request is sent rather than when it answers, so a markDirty made while
		// it is in flight stays set.
		dirty = false;
		GMClient.getInstance().get(url, rp, new NoticeHandler(this, callBack));
	}

	public boolean isDirty() {
		return dirty;
	}
}
