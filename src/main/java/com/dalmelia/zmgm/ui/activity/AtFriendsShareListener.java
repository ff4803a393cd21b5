package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

class AtFriendsShareListener implements com.sina.weibo.sdk.net.d {
	
	final AtFriendsActivity activity;

	AtFriendsShareListener(AtFriendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(String s) {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
		
	}

	/**
	 * Share errors show no toast.
	 */
	@Override
	public void a(com.sina.weibo.sdk.c.c error) {
		
	}
}
