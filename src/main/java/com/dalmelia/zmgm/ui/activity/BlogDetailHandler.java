/*
 * Handles the blog detail response for BlogDetailActivity: on success it fills the comment header
 * and rebuilds the comment list, and on failure it may show a toast and then closes the activity.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.BlogDetailProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class BlogDetailHandler extends JSONHandler<BlogDetailProtocol> {
	final BlogDetailActivity activity;
	
	BlogDetailHandler(BlogDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseProtocol protocol) {
		bindDetail((BlogDetailProtocol)protocol);
	}
	
	public void bindDetail(BlogDetailProtocol blogDetail) {
		activity.commentHeader.setData(blogDetail.getData());
		// Cleared before refilling, so a repeated response replaces the comments instead of adding
		// to them; a null or empty comment list leaves the list empty.
		activity.comments.clear();
		if(blogDetail.getData().isInHomePage()){
			activity.commentHeader.setRecommended(1);
		}
		if (blogDetail.getData().getCommentList() != null
				&& blogDetail.getData().getCommentList().size() > 0) {
			activity.comments.addAll(blogDetail.getData().getCommentList());
		}
		activity.commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailture(ResponseProtocol protocol) {
		if(!TextUtils.isEmpty(protocol.getMsg())){
			Toast.makeText(activity, protocol.getMsg(),Toast.LENGTH_SHORT).show();
		}
		else if("empty".equals(protocol.getStatus())){
			Toast.makeText(activity, "没有相关的蜜语,或已被删除",Toast.LENGTH_SHORT).show();
		}
		// Runs on every failure, even when no toast was shown.
		activity.finish();
	}
}
