package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

/**
 * The String callback toasts success and the error callback toasts failure.
 */
class ShareWeiboBitmapListener implements com.sina.weibo.sdk.net.d {
	
	final ShareActivity activity;
	
	ShareWeiboBitmapListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String paramString) {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.sina.weibo.sdk.c.c error) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
