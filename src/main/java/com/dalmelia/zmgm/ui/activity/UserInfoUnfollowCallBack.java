/*
 * Updates a profile screen after an unfollow request. Success shows a toast, restores the follow
 * text and icon and lowers the follower count by one; failure is reported only for status
 * "duplicate".
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class UserInfoUnfollowCallBack extends CallBack {
	
	final UserInfoActivity activity;
	
	UserInfoUnfollowCallBack(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		onUnfollowSuccess((UserProtocol) obj);
	}

	public void onUnfollowSuccess(UserProtocol response) {
		Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
		// The label and icon go back to the follow state, the reverse of what
		// UserInfoFollowCallBack sets.
		activity.toFollowText.setText("+ 关注");
		activity.followImage.setImageResource(R.drawable.icon_userinfo_follow);
		// The profile's count goes down by one and is shown, so a later follow counts from it.
		activity.userInfo.setFollowerCount(activity.userInfo.getFollowerCount() - 1);
		activity.followCount.setText(String.valueOf(activity.userInfo.getFollowerCount()));
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		// Only status "duplicate" is reported, with the server message or a fallback text; other
		// failures leave the screen unchanged.
		if ("duplicate".equals(response.getStatus())) {
			if (!TextUtils.isEmpty(response.getMsg())) {
				Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "已关注", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
