/*
 * Holds the id, nickname and header image URL of a user who liked something, set through the
 * constructor, the setters or a copy from a UserInfo.
 */
package com.dalmelia.zmgm.dto;

import com.dalmelia.zmgm.domain.UserInfo;

public class LikedUserInfo {
    private String userId;
    private String nickName;
    /**
     * Named in snake case, and its accessors keep that name.
     */
    private String header_url;

    public LikedUserInfo(String userId, String nickName, String header_url) {
        this.userId = userId;
        this.nickName = nickName;
        this.header_url = header_url;
    }

    public LikedUserInfo() {
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes, so a null field prints as 'null'.
        return "LikedUserInfo{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", header_url='" + header_url + '\'' +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    /**
     * Copies only the header URL and name; userId keeps its value, and a null userInfo changes
     * nothing.
     */
    public void userInfoToLikedUserInfo(UserInfo userInfo){
        if (userInfo != null) {
            setHeader_url(userInfo.getHeaderUrl());
            setNickName(userInfo.getName());
        }
    }
}
