/*
 * Response envelope whose data is a list of Join entries, each pairing a BlogInfo feed with a
 * UserInfo; both fields stay null until set.
 */
package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.domain.UserInfo;

import java.util.List;

public class JoinProtocol extends ResponseProtocol<List<JoinProtocol.Join>> {

	public static class Join {
		private BlogInfo feed;
		private UserInfo userInfo;

		public BlogInfo getFeed() {
			return feed;
		}

		public void setFeed(BlogInfo feed) {
			this.feed = feed;
		}

		public UserInfo getUserInfo() {
			return userInfo;
		}

		public void setUserInfo(UserInfo userInfo) {
			this.userInfo = userInfo;
		}
	}
}
