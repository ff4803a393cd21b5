/*
 * Mutable holder for a letter's body: one text string, null until setText runs.
 */
package com.dalmelia.zmgm.domain.conversation.type;

/**
 * Content of a letter.
 */
public class MsgContent {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
