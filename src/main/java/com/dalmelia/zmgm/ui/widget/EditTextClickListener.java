package com.dalmelia.zmgm.ui.widget;

import com.dalmelia.zmgm.ui.spanable.ClickableImageSpan;

/**
 * The clicked uri is ignored; the action is built from the text captured at construction and run.
 */
class EditTextClickListener implements ClickableImageSpan.LinkClickListener {
    final EmojiconWhithLinkUrlEditText view;
    final EmojiconWithLinkUrlTextView.LinkPattern listener;
    final String text;

    EditTextClickListener(EmojiconWhithLinkUrlEditText view, EmojiconWithLinkUrlTextView.LinkPattern listener, String text) {
        this.view = view;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onClick(String uri) {
        listener.createAction(text).run();
    }
}
