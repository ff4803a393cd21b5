/*
 * Restyles a following row's button to the followed label, grey text and background after a
 * successful follow request; failures produce no toast and no change.
 */
package com.dalmelia.zmgm.ui.activity;

import android.graphics.Color;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class FollowingFollowCallBack extends CallBack {
	final FollowingClickListener parent;
	
	FollowingFollowCallBack(FollowingClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(Object o) {
		onFollowed((UserProtocol)o);
	}
	
	/**
	 * Only the parent's view holder is touched; the response body is not read.
	 */
	public void onFollowed(UserProtocol protocol) {
		parent.holder.followButton.setText("已关注");
		parent.holder.followButton.setTextColor(Color.parseColor("#b3b3b3"));
		parent.holder.followButton.setBackgroundResource(R.color.shape_btn_follow_unable_red);
	}
	
	@Override
	public void onFailture(ResponseProtocol protocol) {
	}
}
