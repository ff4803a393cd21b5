package com.dalmelia.zmgm.ui.widget;

import com.dalmelia.zmgm.ui.spanable.ClickableImageSpan;

/**
 * The clicked uri is ignored; the action for the captured text is built and run at once.
 */
class TextViewClickListener implements ClickableImageSpan.LinkClickListener {
    final EmojiconWithLinkUrlTextView view;
    final EmojiconWithLinkUrlTextView.LinkPattern listener;
    final String text;

    TextViewClickListener(EmojiconWithLinkUrlTextView view, EmojiconWithLinkUrlTextView.LinkPattern listener, String label) {
        this.view = view;
        this.listener = listener;
        this.text = label;
    }

    @Override
    public void onClick(String uri) {
        listener.createAction(text).run();
    }
}
