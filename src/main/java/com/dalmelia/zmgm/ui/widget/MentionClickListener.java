package com.dalmelia.zmgm.ui.widget;

import com.dalmelia.zmgm.ui.spanable.ClickableImageSpan;

/**
 * The clicked uri is ignored; the action is always built from the name captured at construction.
 */
class MentionClickListener implements ClickableImageSpan.LinkClickListener {
    final UserNameWithContentTextView view;
    final EmojiconWithLinkUrlTextView.LinkPattern listener;
    final String name;

    MentionClickListener(UserNameWithContentTextView view, EmojiconWithLinkUrlTextView.LinkPattern listener, String name) {
        this.view = view;
        this.listener = listener;
        this.name = name;
    }

    @Override
    public void onClick(String uri) {
        listener.createAction(name).run();
    }
}
