/*
 * Updates a followers row after a follow request: success switches the row's button to the
 * followed look, and failure shows a toast only when the server reports a duplicate status.
 */
package com.dalmelia.zmgm.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.http.protocol.UserProtocol;

class FollowersFollowCallBack extends CallBack {
	final FollowersClickListener parent;
	
	FollowersFollowCallBack(FollowersClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(Object o) {
		onFollowed((UserProtocol)o);
	}
	
	/**
	 * The response body is not read; only the button in the parent listener's view holder changes.
	 */
	public void onFollowed(UserProtocol protocol) {
		parent.holder.followButton.setText("已关注");
		parent.holder.followButton.setTextColor(Color.parseColor("#b3b3b3"));
		parent.holder.followButton.setBackgroundResource(R.color.shape_btn_follow_unable_red);
	}
	
	@Override
	public void onFailture(ResponseProtocol protocol) {
		// Any other failure status gives no message and leaves the button unchanged.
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
