/*
 * A lazily made singleton: initOnlineConfig stores the application context and asks Umeng to
 * update its online parameters, and every getter goes through get with its own key and default.
 */
package com.dalmelia.zmgm.module;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.zmgm.Constants;
import com.umeng.analytics.MobclickAgent;

/**
 * Umeng online parameters. Each getter returns the online value, or a fixed default when none is set.
 */
public class OnlineConfigModule extends BaseModule {

	private static OnlineConfigModule instance;

	private Context context;

	public static synchronized OnlineConfigModule getInstance() {
		if (instance == null) {
			instance = new OnlineConfigModule();
		}
		return instance;
	}

	public void initOnlineConfig(Context context) {
		this.context = context.getApplicationContext();
		MobclickAgent.updateOnlineConfig(this.context);
	}

	private String get(String key, String defaultValue) {
		// Before initOnlineConfig runs, context is null and no lookup happens, so every getter
		// returns its default.
		String value = context == null ? null : MobclickAgent.getConfigParams(context, key);
		// Null and empty both fall back: an unset banners key yields the text [].
		return TextUtils.isEmpty(value) ? defaultValue : value;
	}

	/**
	 * JSON array text of Banner.
	 */
	public String getBanners() {
		return get("banners", "[]");
	}

	public String getInviteFriendsUrl() {
		return get("invite_friends_url", Constants.WEBSITE_URL);
	}

	public String getInviteFriendsTitle() {
		return get("invite_friends_title", Constants.INVITE_TITLE_PRIMARY);
	}

	public String getInviteFriendsContent() {
		// The same fixed invite sentence is also the default for the at-friends content.
		return get("invite_friends_content", "我在用zmgm，快来加入吧");
	}

	public String getAtFriendsContent() {
		return get("at_friends_content", "我在用zmgm，快来加入吧");
	}

	public String getAtFriendsUrl() {
		return get("at_friends_url", Constants.WEBSITE_URL);
	}

	public String getDefaultShareTitle() {
		return get("default_share_title", "zmgm");
	}

	public String getDefaultShareUrl() {
		return get("default_share_url", Constants.WEBSITE_URL);
	}
}
