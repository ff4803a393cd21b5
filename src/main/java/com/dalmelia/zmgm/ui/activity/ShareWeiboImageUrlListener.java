/*
 * Shows a toast on the ShareActivity when a Weibo share request completes or fails.
 */
package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

class ShareWeiboImageUrlListener implements com.sina.weibo.sdk.net.RequestListener {
	
	final ShareActivity activity;
	
	ShareWeiboImageUrlListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		// Completion alone means success here; the response text is ignored.
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException error) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
		// Besides the toast, this listener also prints the error's stack trace.
		error.printStackTrace();
	}
}
