/*
 * Tells the link-aware text view how mentions look: a mention runs from | to ), is shown as @ plus
 * the name, and a click runs a MentionClickAction.
 */
package com.dalmelia.zmgm.mention;

import android.content.Context;

import com.dalmelia.zmgm.ui.widget.EmojiconWithLinkUrlTextView;

public class MentionLinkHandler implements EmojiconWithLinkUrlTextView.LinkPattern {

    Context context;

    public MentionLinkHandler(Context context) {
        this.context = context;
    }

    @Override
    public String getStartMarker() {
        return "|";
    }

    @Override
    public String getEndMarker() {
        return ")";
    }

    @Override
    public String resolveLink(String link) {
        int index = link.indexOf("@");
        if (index == -1)
            return null;
        // For |42@amy) this strips |42@ and then ), returning @amy; text without any @ was already
        // rejected with null.
        link = link.replaceAll("\\|(.*?)@", "");
        link = link.replace(")", "");
        return "@" + link;
    }

    @Override
    public Runnable createAction(final String text) {
        return new MentionClickAction(this, text);
    }
}
