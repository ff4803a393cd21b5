/*
 * Builds emoji spans at each setText once construction has finished: the two-argument setText,
 * where TextView's other setText calls end, copies the text into a SpannableStringBuilder, adds
 * image spans sized to the text in pixels and passes the copy on.
 */
package com.bravilor.wmemoji.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bravilor.wmemoji.emoji.source.EmojiRepository;
import com.bravilor.wmemoji.emoji.span.EmojiSpanBuilder;

/**
 * A text view that shows every "[name]" of the text it is given as the emoji image, sized to the
 * text. Spans the text already carries are kept.
 */
public class EmojiconTextView extends TextView {

    /**
     * False while TextView's own constructor sets the first text.
     */
    private boolean ready;

    public EmojiconTextView(Context context) {
        super(context);
        init();
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ready = true;
        if (EmojiRepository.getExistingInstance() == null) {
            EmojiRepository.getInstance(getContext());
        }
        // Sends the constructor's text back through the override now that ready is true.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Before init, or for null, the text passes through untouched.
        if (!ready || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        EmojiSpanBuilder.replaceEmojis(getContext(), ssb, (int) getTextSize());
        // Always stored as SPANNABLE, whatever buffer type was asked for.
        super.setText(ssb, BufferType.SPANNABLE);
    }
}
