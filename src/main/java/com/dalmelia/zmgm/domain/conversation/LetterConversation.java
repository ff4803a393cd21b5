/*
 * Data object for one letter conversation summary, filled from JSON with fastjson. The snake_case
 * keys letter_conversation_id, user_id, user_name, image_thumb and reply_message are mapped onto
 * camel-case fields through @JSONField. Each field is a String with a plain getter and setter, so
 * any key absent from the JSON leaves its field null.
 */
package com.dalmelia.zmgm.domain.conversation;

import com.alibaba.fastjson.annotation.JSONField;

public class LetterConversation {
    @JSONField (name = "letter_conversation_id")
    private String letterConversationId;

    @JSONField (name = "user_id")
    private String userId;

    @JSONField (name = "user_name")
    private String userName;

    @JSONField (name = "image_thumb")
    private String imageThumb;

    @JSONField (name = "reply_message")
    private String replyMessage;

    /**
     * Needs no annotation because the JSON key and the field name are both time.
     */
    private String time;

    public String getLetterConversationId() {
        return letterConversationId;
    }

    public void setLetterConversationId(String letterConversationId) {
        this.letterConversationId = letterConversationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
