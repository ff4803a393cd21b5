/*
 * Handles the unfollow result for a row in FollowingActivity: success shows a toast and returns
 * the button to its follow label, colour and background, while failure shows a toast only for a
 * duplicate status.
 */
package com.dalmelia.zmgm.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class FollowingUnfollowCallBack extends CallBack {
	final FollowingClickListener parent;
	
	FollowingUnfollowCallBack(FollowingClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(Object o) {
		onUnfollowed((UserProtocol)o);
	}
	
	public void onUnfollowed(UserProtocol protocol) {
		Toast.makeText(parent.activity, "取消成功", Toast.LENGTH_SHORT).show();
		parent.holder.followButton.setText("+ 关注");
		parent.holder.followButton.setTextColor(Color.parseColor("#FF4D4E"));
		parent.holder.followButton.setBackgroundResource(R.color.shape_btn_follow_able_red);
	}
	
	@Override
	public void onFailture(ResponseProtocol protocol) {
		// A server message wins over the fixed fallback text; other failure statuses produce
		// nothing.
		if("duplicate".equals(protocol.getStatus())){
			if (!TextUtils.isEmpty(protocol.getMsg())) {
				Toast.makeText(parent.activity, protocol.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
			else{
				Toast.makeText(parent.activity, "已关注", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
