/*
 * Keeps the signed-in user's profile in memory and saves it as JSON under the "user" key of the
 * "user_info" preferences, while session state lives in GMClient's shared cookie store. Creating
 * the single instance restores the saved profile. handleLogin sets and saves a new profile,
 * broadcasts the login and drives the push-token step. clearSession empties the stored profile,
 * UserManager, the Weibo and Tencent logins and the cookies. Network operations go through
 * GMClient or a TaskChain, whose handlers and tasks receive this instance and the caller's
 * callback.
 */
package com.dalmelia.zmgm.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.dto.UpdateUserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;
import com.dalmelia.zmgm.open.TencentAuth;
import com.dalmelia.zmgm.open.sina.WeiboAuth;
import com.dalmelia.zmgm.util.PushManager;
import com.dalmelia.zmgm.util.TaskChain;
import com.dalmelia.zmgm.util.ToastUtil;

import org.apache.http.cookie.Cookie;

import java.util.List;

/**
 * Process-wide holder of the signed-in user's profile. Whether a session exists is read from the
 * shared cookie store, not from this object.
 */
public class CurrentUserManager {

	/**
	 * Built lazily by the first getInstance call, so that call also runs restoreUser and may clear
	 * the cookies.
	 */
	private static CurrentUserManager instance;

	/**
	 * Null until restoreUser finds a saved profile or handleLogin sets one. getUserById and both
	 * count methods read through it, so they need a profile present.
	 */
	private UserInfo userInfo;

	public static CurrentUserManager getInstance() {
		if (instance == null) {
			instance = new CurrentUserManager();
		}
		return instance;
	}

	/**
	 * Any saved profile is loaded when the single instance is created.
	 */
	private CurrentUserManager() {
		restoreUser();
	}

	// The session cookie marks a logged-in user.
	public boolean isLoggedIn() {
		// Any cookie named connect.sid counts, whatever its value, and the loop stops at the first
		// match.
		List<Cookie> cookies = GMClient.cookieStore.getCookies();
		for (Cookie cookie : cookies) {
			if ("connect.sid".equals(cookie.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads the profile written by saveUser. If nothing is saved, the cookies are cleared too, so
	 * isLoggedIn cannot report a session that has no profile.
	 */
	public void restoreUser() {
		if (ToastUtil.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE) != null) {
			String userString = ToastUtil.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user", "");
			if (TextUtils.isEmpty(userString))
				GMClient.cookieStore.clear();
			else {
				// fastjson maps the saved text back to UserInfo, the same form that toJSONString
				// produced in saveUser.
				setUserInfo(JSONObject.parseObject(userString, UserInfo.class));
			}
		}
	}

	/**
	 * Stores the profile as JSON under "user". A null profile leaves the stored value as it was.
	 */
	public void saveUser() {
		if (userInfo != null) {
			final String userString = JSONObject.toJSONString(userInfo);
			// commit writes synchronously, so the value is stored before saveUser returns.
			ToastUtil.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user", userString)
					.commit();
		}
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	void setUserInfo(UserInfo user) {
		userInfo = user;
	}

	public void logout() {
		clearSession();
	}

	/**
	 * Lives only in memory, so every new process treats its first handleLogin as a first login.
	 */
	private boolean loggedInBefore = false;

	/**
	 * An empty stored string is what restoreUser reads as logged out. Cookies are cleared last,
	 * and that is what makes isLoggedIn return false.
	 */
	final void clearSession() {
		ToastUtil.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user", "")
				.commit();
		UserManager.getInstance().clear();
		new WeiboAuth(ToastUtil.getContext()).logout();
		new TencentAuth().logout(ToastUtil.getContext());
		GMClient.cookieStore.clear();
	}

	/**
	 * Only the current user can be returned. Any other id gives null.
	 */
	public UserInfo getUserById(String user_id) {
		// A null user_id returns null, because equals on the profile id is false for it.
		if (isLoggedIn() && getUserInfo().getId().equals(user_id))
			return getUserInfo();
		else
			return null;
	}

	public void handleLogin(LoginProtocol.Login login) {
		// The broadcast goes out before the new profile is set and saved, so a receiver that reads
		// getUserInfo at once may still see the old profile.
		Intent i = new Intent();
		// Receivers must register for this exact action string to hear about logins.
		i.setAction("LOGIN_SUCCESS");
		ToastUtil.getContext().sendBroadcast(i);

		this.setUserInfo(login.getUserInfo());
		this.saveUser();

		// A null manager skips the whole push step, and loggedInBefore still becomes true below.
		final PushManager pm = PushManager.get("uploadPushToken");
		Log.i("zmgm", "login");
		if (pm != null) {
			// The first login in this process schedules the push token upload. Later logins reset
			// the push manager instead.
			if (!loggedInBefore) {
				pm.schedule("login");
				Log.i("zmgm", "login - !relogin");
			} else {
				pm.reset();
				Log.i("zmgm", "login - force relogin");
			}
		}

		UserManager.getInstance().cacheFollowings(login.getFollowings());
		// Set last, so only a login that ran to the end selects the relogin branch next time.
		loggedInBefore = true;
	}

	public void refreshUser(final CallBack<LoginProtocol> callBack) {
		// Sends a GET to /users/refresh. The handler is given this instance as well as the
		// callback.
		final String url = Constants.UserAgreement.ApiHosts.getApiHost() + "/users/refresh";

		GMClient.getInstance().get(url, new LoginRefreshHandler(this, callBack));
	}

	/**
	 * Prefers the size of the local cache. A size of zero falls back to the count in the profile.
	 */
	public int getFollowersCount() {
		int followersCount = UserManager.getInstance().followers.size();
		if (followersCount <= 0)
			followersCount = getUserInfo().getFollowerCount();
		return followersCount;
	}

	/**
	 * Uses the same fallback as getFollowersCount, but on UserManager.cache: an empty cache with a
	 * profile count of 12 returns 12, and a cache of 3 returns 3.
	 */
	public int getFollowingsCount() {
		int followingCount = UserManager.getInstance().cache.size();
		if (followingCount <= 0)
			followingCount = getUserInfo().getFollowingCount();
		return followingCount;
	}

	public void loadBlogsList(final CallBack<BlogsListProtocol> callBack) {
		final String url = Constants.UserAgreement.ApiHosts.getApiHost() + "/join/";

		GMClient.getInstance().get(url, new BlogsListHandler(this, callBack));
	}

	/**
	 * With an image path, the chain fetches an upload token, uploads the image into info, then
	 * posts the profile. Without a path it only posts.
	 */
	public void updateUserInfo(UpdateUserInfo info, final String filePath, CallBack<UserProtocol> callBack) {
		// Order matters: the image upload writes the new header URL into info before
		// UpdateUserTask posts it, and UploadImageCallback advances the chain only after that
		// write.
		final TaskChain chain = new TaskChain();
		if (!TextUtils.isEmpty(filePath)) {
			chain.add(new UploadTokenTask(this, callBack));
			chain.add(new UploadImageTask(this, filePath, info, callBack));
		}
		chain.add(new UpdateUserTask(this, info, callBack));
		chain.start();
	}

	public boolean isNonEmptyName(String name) {
		// TextUtils.isEmpty fails only null and "", so a name made of spaces passes.
		return !TextUtils.isEmpty(name);
	}

	/**
	 * Accepts 6 to 20 characters inclusive, so "abc123" passes and "abc12" fails.
	 */
	public boolean isValidPassword(String pass) {
		return !TextUtils.isEmpty(pass) && pass.length() >= 6 && pass.length() <= 20;
	}

	public boolean isNonEmptyEmail(String email) {
		// Only emptiness is checked, so any text such as "x" counts, with no format rule.
		return !TextUtils.isEmpty(email);
	}

	public boolean isNonEmptyPhone(String phone) {
		return !TextUtils.isEmpty(phone);
	}
}
