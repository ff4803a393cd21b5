package com.dalmelia.zmgm.ui.widget;

import com.dalmelia.zmgm.ui.spanable.ClickableImageSpan;

/**
 * The clicked uri is ignored; the action for the captured link is built and run at once.
 */
class TextViewClickListener implements ClickableImageSpan.LinkClickListener {
    final EmojiconWithLinkUrlTextView view;
    final EmojiconWithLinkUrlTextView.LinkPattern pattern;
    final String link;

    TextViewClickListener(EmojiconWithLinkUrlTextView view, EmojiconWithLinkUrlTextView.LinkPattern pattern, String link) {
        this.view = view;
        this.pattern = pattern;
        this.link = link;
    }

    @Override
    public void onClick(String uri) {
        pattern.createAction(link).run();
    }
}
