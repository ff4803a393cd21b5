/*
 * Keeps emoji images in step with the text: after construction and after every text change the
 * whole editable is rescanned with EmojiSpanBuilder at the current text size in pixels.
 */
package com.bravilor.wmemoji.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bravilor.wmemoji.emoji.source.EmojiRepository;
import com.bravilor.wmemoji.emoji.span.EmojiSpanBuilder;

/**
 * An edit text that shows every "[name]" it holds as the emoji image, sized to the text.
 */
public class EmojiconEditText extends EditText {

    /**
     * False while EditText's own constructor sets the first text.
     */
    private boolean ready;

    public EmojiconEditText(Context context) {
        super(context);
        init();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // From here on onTextChanged rescans; the first text was skipped there, so it is scanned
        // once below.
        ready = true;
        if (EmojiRepository.getExistingInstance() == null) {
            // getInstance is called with the view's context only when no instance exists yet,
            // before any span is built.
            EmojiRepository.getInstance(getContext());
        }
        // getTextSize is in pixels and the cast truncates it, so 14.7 becomes 14.
        EmojiSpanBuilder.replaceEmojis(getContext(), getText(), (int) getTextSize());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (ready) {
            // Emoji spans of the previous pass are dropped first, so they do not pile up on every
            // keystroke; subclasses of ImageSpan (mention chips) stay.
            Editable editable = getText();
            for (ImageSpan span : editable.getSpans(0, editable.length(), ImageSpan.class)) {
                if (span.getClass() == ImageSpan.class) {
                    editable.removeSpan(span);
                }
            }
            // Rescans from position 0 on every change, not just the changed range, so the work
            // grows with the length of the text.
            EmojiSpanBuilder.replaceEmojis(getContext(), editable, (int) getTextSize());
        }
    }
}
