/*
 * Toggles follow state for one row in FollowingActivity: a click calls unfollow when the user is
 * marked as followed and follow otherwise, handing itself to the callback so the result can
 * restyle that row's button.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.domain.UserInfo;

class FollowingClickListener implements View.OnClickListener {
	final FollowingActivity activity;
	final UserInfo user;
	final FollowingActivity.ViewHolder holder;
	
	FollowingClickListener(FollowingActivity activity, UserInfo user, FollowingActivity.ViewHolder holder) {
		this.activity = activity;
		this.user = user;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if(user.isFollowing()){
			UserManager.getInstance().unfollow(user.getId(),
					new FollowingUnfollowCallBack(FollowingClickListener.this));
		}
		else{
			UserManager.getInstance().follow(user.getId(),
					new FollowingFollowCallBack(FollowingClickListener.this));
		}
	}
}
