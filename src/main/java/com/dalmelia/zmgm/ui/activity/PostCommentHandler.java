/*
 * Handles the response to posting a comment on BlogDetailActivity: on success it builds a local
 * Comment from the returned id, the current user, the device time and the text still in the input
 * box, appends it and clears the input; on failure it shows any server message.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.domain.Comment;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class PostCommentHandler extends JSONHandler<ResponseProtocol> {
	final BlogDetailActivity activity;
	
	PostCommentHandler(BlogDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseProtocol protocol) {
		JSONObject object = (JSONObject) protocol.getData();
		String id = object.getString("comment_id");
		Comment comment = new Comment();
		comment.setOwner(CurrentUserManager.getInstance().getUserInfo());
		// The create time comes from the device clock in milliseconds, not from the server.
		comment.setCreateTime(System.currentTimeMillis());
		// Read before the input is cleared two lines below; in the other order the comment would
		// be stored with empty text.
		comment.setContent(activity.emojiEdit.getText().toString());
		comment.setId(id);
		activity.emojiEdit.setText("");
		activity.comments.add(comment);
		activity.commentAdapter.notifyDataSetChanged();
		if (activity.inputPanelShown) {
			activity.toggleSoftInput();
		}
		Toast.makeText(activity, "评论成功！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailture(ResponseProtocol protocol) {
		if(!TextUtils.isEmpty(protocol.getMsg())){
			Toast.makeText(activity, protocol.getMsg(),Toast.LENGTH_SHORT).show();
		}
	}
}
