/*
 * Records push-service tokens, caches them and posts them to the users endpoint when a user is
 * logged in. updateToken stores one token under its type name in memory and in CacheStore,
 * schedules it with PushManager and posts it; uploadAllTokens posts every token held in memory as
 * one JSON object. currentTokenType holds the type name of the pending single update, and
 * PushTokenHandler resets it when the reply arrives.
 */
package com.dalmelia.zmgm.account;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.CacheStore;
import com.dalmelia.zmgm.util.Logger;
import com.dalmelia.zmgm.util.PushManager;

import java.util.HashMap;
import java.util.Map;

public class PushTokenManager {
	private static PushTokenManager instance;

	/**
	 * Keys are type names and values the latest token; a later token for the same type replaces
	 * the earlier one.
	 */
	Map<String, String> tokensByType = new HashMap<String, String>();
	String currentTokenType = null;

	public static PushTokenManager getInstance() {
		if (instance == null) {
			instance = new PushTokenManager();
		}
		return instance;
	}

	private PushTokenManager() {
	}

	/**
	 * Type 0 maps to "MiPushToken" and 1 to "XingeToken". An empty token drops the update; without
	 * a login the token is kept but not posted.
	 */
	public void updateToken(int type, String token) {
		if (TextUtils.isEmpty(token)) {
			Logger.log(type + " update fail token == null");
			return;
		}

		final RequestParams rp = new RequestParams();

		switch (type) {
			case 0: {
				currentTokenType = "MiPushToken";
				break;
			}
			case 1: {
				currentTokenType = "XingeToken";
				break;
			}
		default:
			break;
		}
		if (TextUtils.isEmpty(currentTokenType)) {
			Logger.log(type + " update fail token type avil");
			return;
		}

		Logger.log(currentTokenType + " finish");
		tokensByType.put(currentTokenType, token);
		CacheStore.putString(currentTokenType, token);

		PushManager mgr = PushManager.get("uploadPushToken");
		if (mgr != null)
			mgr.schedule(currentTokenType);

		// Built by concatenation, so type 0 with token abc gives {"MiPushToken":"abc"}.
		String data = "{\"" + currentTokenType + "\":\"" + token + "\"}";
		rp.put("userInfo", data);

		if (CurrentUserManager.getInstance().isLoggedIn()) {
			final String url = Constants.UserAgreement.ApiHosts.getApiHost() + "/users";

			GMClient.getInstance().post(url, rp, new PushTokenHandler(this, type));
		}
	}

	public void uploadAllTokens() {
		// The gate keeps "login" done after a logout; tokens re-sent at the next start must not
		// post for nobody (the reply would be relogin).
		if (!CurrentUserManager.getInstance().isLoggedIn()) return;
		// With MiPushToken=a and XingeToken=b the loop gives "MiPushToken":"a","XingeToken":"b" in
		// HashMap order; a comma goes before every entry except the first.
		String tokensData = "";
		for (String type : tokensByType.keySet()) {
			if (!TextUtils.isEmpty(tokensData))
				tokensData += ",";
			tokensData += '"' + type + "\":" + '"' + tokensByType.get(type) + '"';
		}

		// With no stored tokens the string stays empty and nothing is sent.
		if (!TextUtils.isEmpty(tokensData)) {
			final RequestParams rp = new RequestParams();
			rp.put("userInfo", "{" + tokensData + "}");
			final String url = Constants.UserAgreement.ApiHosts.getApiHost() + "/users";
			GMClient.getInstance().post(url, rp, new PushTokenAllHandler(this));
		}
	}
}
