/*
 * Handles the reply to a Weibo share request from AtFriendsActivity: completion shows a success
 * toast, and a WeiboException shows nothing.
 */
package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

class AtFriendsShareListener implements com.sina.weibo.sdk.net.RequestListener {
	
	final AtFriendsActivity activity;

	AtFriendsShareListener(AtFriendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete(String s) {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException error) {
		
	}
}
