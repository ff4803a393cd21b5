/*
 * Finds bracketed labels such as "[汗]" in a Spannable and sets an image span over each label the
 * repository knows. The Spannable is changed in place and returned. A stack of '[' positions pairs
 * each ']' with the nearest unmatched '[', so in "[a[汗]" only "[汗]" is tried. createSpan decodes
 * the asset bitmap and sizes it to a square. Unknown labels or unreadable assets leave the text as
 * it is.
 */
package com.bravilor.wmemoji.emoji.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.bravilor.wmemoji.emoji.Emoji;
import com.bravilor.wmemoji.emoji.source.EmojiRepository;

import java.io.IOException;
import java.util.Stack;

public class EmojiSpanBuilder {

    /**
     * Static, so it is shared by every call; replaceEmojis clears it before each scan.
     */
    private static Stack<Integer> openBrackets = new Stack<>();

    /**
     * 根据emoji标识替换对应的emoji展示图片
     */
    public static CharSequence replaceEmojis(final Context context, final Spannable ssb,
                                             final int patternImageSize) {
        if (ssb == null) {
            return null;
        }

        // 丢弃上一次调用中未闭合的 '[' 位置
        openBrackets.clear();

        for (int i = 0; i < ssb.length(); i++) {
            final char ch = ssb.charAt(i);
            if (ch == '[') {
                openBrackets.push(i);
            } else if (ch == ']') {
                if(!openBrackets.isEmpty()) {
                    // openB is the index just after the matching '['.
                    int openB = openBrackets.pop() + 1;

                    // Skips empty brackets "[]", where ']' directly follows '['.
                    if ((i - openB) < 1) {
                        continue;
                    }

                    final CharSequence curSequence = ssb.subSequence(openB, i);
                    // For "a[OK]": '[' is at 1, so openB is 2, ']' is at 4, the label is "OK", and
                    // the span covers 1 to 5, brackets included. This needs getInstance to have
                    // loaded the repository, or getExistingInstance returns null.
                    Emoji emoji = EmojiRepository.getExistingInstance().getEmoji(curSequence);
                    if (emoji != null) {
                        applySpan(context, emoji, ssb, openB - 1, i + 1, patternImageSize);
                    }
                }
            }
        }
        return ssb;
    }

    /**
     * 将对应的span应用到Spannable
     */
    static void applySpan(final Context context, final Emoji emoji, final Spannable ssb,
                          final int start, final int end, final int patternImageSize) {
        DynamicDrawableSpan span = createSpan(context, emoji, patternImageSize);
        if (span != null) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
            ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * span赋予emoji对应的显示图片
     */
    static DynamicDrawableSpan createSpan(Context context, final Emoji emoji,
                                          final int patternImageSize) {
        if (emoji.getType() == Emoji.ASSET_TYPE) {
            try {
                // The path already includes the asset directory, so it opens directly from assets.
                Bitmap bmp = BitmapFactory.decodeStream(context.getAssets().open(emoji.getPath()));
                final BitmapDrawable bd = new BitmapDrawable(bmp);
                // The bounds set the drawn size as a square of patternImageSize pixels, whatever
                // the bitmap's own size.
                bd.setBounds(0, 0, patternImageSize, patternImageSize);
                return new ImageSpan(bd);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Non-asset types and read failures yield null, and applySpan then sets no span.
        return null;
    }

}
