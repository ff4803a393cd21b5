/*
 * Plain serializable holder for one comment: an id, the UserInfo who wrote it, its text and a
 * creation time, filled through setters and read back unchanged through getters.
 */
package com.dalmelia.zmgm.domain;

import java.io.Serializable;

/**
 * A comment on a blog.
 */
public class Comment implements Serializable {

    private String id;
    private UserInfo owner;
    private String content;
    /**
     * Stays 0 until setCreateTime is called; the unit is whatever the caller stores.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserInfo getOwner() {
        return owner;
    }

    public void setOwner(UserInfo owner) {
        this.owner = owner;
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
