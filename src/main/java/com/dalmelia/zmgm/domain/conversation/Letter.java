/*
 * Data object for one letter in a conversation, mapped from JSON with fastjson. The letter_id and
 * user_info keys are renamed into camel-case fields, while content and time bind by their own
 * names. It also carries a LetterItem reference set through setHolder.
 */
package com.dalmelia.zmgm.domain.conversation;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.domain.conversation.type.MsgContent;
import com.dalmelia.zmgm.ui.blogcard.LetterItem;

public class Letter {
    @JSONField(name = "letter_id")
    private String letterId;
    @JSONField (name = "user_info")
    private UserInfo userInfo;

    private MsgContent content;

    private String time;

    public String getLetterId() {
        return letterId;
    }

    public void setLetterId(String letterId) {
        this.letterId = letterId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MsgContent getContent() {
        return content;
    }

    public void setContent(MsgContent content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Package-visible and unannotated, so code in this package can read or set it without the
     * accessors.
     */
    LetterItem holder;

    public LetterItem getHolder() {
        return holder;
    }

    public void setHolder(LetterItem holder) {
        this.holder = holder;
    }
}
