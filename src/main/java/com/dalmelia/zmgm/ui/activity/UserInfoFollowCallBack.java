/*
 * Updates a profile screen after a successful follow request. The follow text and icon switch to
 * the followed state and the follower count goes up by one; failures change nothing.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class UserInfoFollowCallBack extends CallBack {
	
	final UserInfoActivity activity;
	
	UserInfoFollowCallBack(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		onFollowSuccess((UserProtocol) obj);
	}

	public void onFollowSuccess(UserProtocol response) {
		activity.toFollowText.setText("已关注");
		// The icon becomes the cancel-follow image to match the followed state.
		activity.followImage.setImageResource(R.drawable.icon_userinfo_cancle_follow);
		// The profile's count goes up by one and is shown, so a later unfollow counts from it.
		activity.userInfo.setFollowerCount(activity.userInfo.getFollowerCount() + 1);
		activity.followCount.setText(String.valueOf(activity.userInfo.getFollowerCount()));
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		
	}
}
