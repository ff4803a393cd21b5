/*
 * Mutable holder for one notice: the TYPE value says which kind it is, user is the other party,
 * feed is the blog involved, and content and createTime carry its text and time.
 */
package com.dalmelia.zmgm.domain;

/**
 * A notice to the current user: someone liked, commented on or mentioned them in a blog.
 */
public class Notice {

    /**
     * Only these three kinds exist, and type stays null until setType is called.
     */
    public enum TYPE {
        like, comment, at
    }

    private TYPE type;
    private UserInfo user;
    private BlogInfo feed;
    private String content;
    private long createTime;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public BlogInfo getFeed() {
        return feed;
    }

    public void setFeed(BlogInfo feed) {
        this.feed = feed;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
