package com.dalmelia.zmgm.ui.widget;

import com.dalmelia.zmgm.ui.spanable.ClickableImageSpan;

/**
 * The clicked uri is ignored; the action is built from the link captured at construction and run.
 */
class EditTextClickListener implements ClickableImageSpan.LinkClickListener {
    final EmojiconWhithLinkUrlEditText view;
    final EmojiconWithLinkUrlTextView.LinkPattern pattern;
    final String link;

    EditTextClickListener(EmojiconWhithLinkUrlEditText view, EmojiconWithLinkUrlTextView.LinkPattern pattern, String link) {
        this.view = view;
        this.pattern = pattern;
        this.link = link;
    }

    @Override
    public void onClick(String uri) {
        pattern.createAction(link).run();
    }
}
