/*
 * Response envelope whose data is a BlogInfo extended with a comment list, so one parse yields the
 * blog fields and its comments together.
 */
package com.dalmelia.zmgm.http.protocol;

import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.domain.Comment;

import java.util.List;

/**
 * A blog with its comments.
 */
public class BlogDetailProtocol extends ResponseProtocol<BlogDetailProtocol.BlogDetail> {

	public static class BlogDetail extends BlogInfo {
		private List<Comment> commentList;

		public List<Comment> getCommentList() {
			return commentList;
		}

		public void setCommentList(List<Comment> commentList) {
			this.commentList = commentList;
		}
	}
}
