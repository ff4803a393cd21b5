/*
 * Response envelope typed to Login, a nested holder of one UserInfo and a list of UserInfo; the
 * parser fills data, and callers read both parts through getData().
 */
package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.UserInfo;

import java.util.List;

/**
 * Login reply: the user's profile and the users they follow.
 */
public class LoginProtocol extends ResponseProtocol<LoginProtocol.Login> {

	public static class Login {
		private UserInfo userInfo;
		private List<UserInfo> followings;

		public UserInfo getUserInfo() {
			return userInfo;
		}

		public void setUserInfo(UserInfo userInfo) {
			this.userInfo = userInfo;
		}

		public List<UserInfo> getFollowings() {
			return followings;
		}

		public void setFollowings(List<UserInfo> followings) {
			this.followings = followings;
		}
	}
}
