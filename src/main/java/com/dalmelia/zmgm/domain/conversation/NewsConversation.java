/*
 * Holds one news conversation entry as a type string plus two payload slots, CommentInfo and
 * NewsInfo. Nothing here ties the type to the filled slot, so code that builds an entry must set
 * them together, and readers must check type before choosing a getter.
 */
package com.dalmelia.zmgm.domain.conversation;

/**
 * One entry of the news conversation: type "news" (with NewsInfo) or "comment" (with CommentInfo).
 */
public class NewsConversation {

    /**
     * A free string, not an enum: any value besides the two documented ones is stored as is.
     */
    private String type;
    private CommentInfo commentInfo;
    private NewsInfo newsInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public NewsInfo getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(NewsInfo newsInfo) {
        this.newsInfo = newsInfo;
    }

    /**
     * Static nested class, so it can be built on its own without an outer NewsConversation.
     */
    public static class CommentInfo {
        private String headerUrl;
        private String userName;
        private String content;
        private String contentImage;

        public String getHeaderUrl() {
            return headerUrl;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentImage() {
            return contentImage;
        }

        public void setContentImage(String contentImage) {
            this.contentImage = contentImage;
        }
    }

    /**
     * Holds only an image string; a news entry has no other fields here.
     */
    public static class NewsInfo {
        private String newsImage;

        public String getNewsImage() {
            return newsImage;
        }

        public void setNewsImage(String newsImage) {
            this.newsImage = newsImage;
        }
    }
}
