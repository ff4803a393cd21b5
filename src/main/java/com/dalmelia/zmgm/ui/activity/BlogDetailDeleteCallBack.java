/*
 * Reports a comment deletion on the blog detail screen. Success shows a toast, drops the comment
 * at the listener's position from the activity's list and refreshes the adapter; failure only
 * shows a toast.
 */
package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class BlogDetailDeleteCallBack extends CallBack {
	
	final BlogDetailDeleteClickListener listener;
	
	BlogDetailDeleteCallBack(BlogDetailDeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object obj) {
		onDeleteSuccess((ResponseProtocol) obj);
	}

	public void onDeleteSuccess(ResponseProtocol response) {
		Toast.makeText(listener.activity, "删除成功", Toast.LENGTH_SHORT).show();
		// Casting to int picks remove(int index); a long would be boxed to Long and call
		// remove(Object) instead.
		listener.activity.comments.remove((int) listener.position);
		listener.activity.commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailture(ResponseProtocol response) {
		Toast.makeText(listener.activity, "删除失败", Toast.LENGTH_SHORT).show();
	}
}
