/*
 * Response protocol whose payload is a list of blog entries. Each entry is a BlogInfo extended
 * with a briefComments list, which fastjson fills from the JSON key of the same name.
 */
package com.dalmelia.zmgm.http.protocol;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.domain.Comment;

import java.util.ArrayList;
import java.util.List;

public class BlogsListProtocol extends ResponseProtocol<List<BlogsListProtocol.BlogInList>> {
	
	public static class BlogInList extends BlogInfo {
		
		@JSONField(name = "briefComments")
		private ArrayList<Comment> briefComments;

		public ArrayList<Comment> getBriefComments() {
			return briefComments;
		}

		public void setBriefComments(ArrayList<Comment> briefComments) {
			this.briefComments = briefComments;
		}
	}
	
}
