package com.dalmelia.zmgm.ui.widget;

import com.dalmelia.zmgm.ui.spanable.ClickableImageSpan;

/**
 * The clicked uri is ignored; the action is always built from the link captured at construction.
 */
class MentionClickListener implements ClickableImageSpan.LinkClickListener {
    final UserNameWithContentTextView view;
    final EmojiconWithLinkUrlTextView.LinkPattern pattern;
    final String link;

    MentionClickListener(UserNameWithContentTextView view, EmojiconWithLinkUrlTextView.LinkPattern pattern, String link) {
        this.view = view;
        this.pattern = pattern;
        this.link = link;
    }

    @Override
    public void onClick(String uri) {
        pattern.createAction(link).run();
    }
}
