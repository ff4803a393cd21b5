/*
 * Dialog button handler that asks CommentApi to delete the comment at a stored list position of a
 * blog. It passes itself to BlogDetailDeleteCallBack so the reply removes that same position.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.DialogInterface;

import com.dalmelia.zmgm.account.CommentApi;

class BlogDetailDeleteClickListener implements DialogInterface.OnClickListener {
	
	final long position;
	final BlogDetailActivity activity;
	
	BlogDetailDeleteClickListener(BlogDetailActivity activity, long position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommentApi.getInstance().deleteComment(activity.blogId, activity.comments.get((int) position).getId(), new BlogDetailDeleteCallBack(this));
	}
}
