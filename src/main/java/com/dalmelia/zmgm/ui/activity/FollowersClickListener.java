/*
 * Toggles follow state for one row in FollowersActivity: a click sends unfollow when the user is
 * marked as followed and follow otherwise, and passes itself to the callback so the result can
 * restyle that row's button.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

import com.dalmelia.zmgm.account.UserManager;
import com.dalmelia.zmgm.domain.UserInfo;

class FollowersClickListener implements View.OnClickListener {
	final FollowersActivity activity;
	final UserInfo user;
	final FollowersActivity.ViewHolder holder;
	
	FollowersClickListener(FollowersActivity activity, UserInfo user, FollowersActivity.ViewHolder holder) {
		this.activity = activity;
		this.user = user;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if(user.isFollowing()){
			UserManager.getInstance().unfollow(user.getId(),
					new FollowersUnfollowCallBack(FollowersClickListener.this));
		}
		else{
			UserManager.getInstance().follow(user.getId(),
					new FollowersFollowCallBack(FollowersClickListener.this));
		}
	}
}
