/*
 * Makes an emoji edit text show marked segments as tappable label images. replaceAndLinkify
 * splices text in, then linkifyText rescans all of it. Each start/end marker pair is passed to
 * LinkPattern.resolveLink, and a non-null label is drawn by TextSpanHelper.createTextBitmap. A
 * ClickableImageSpan carrying an EditTextClickListener then covers the segment. Every constructor
 * sets ImageLinkMovement, which routes taps to those spans.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import com.dalmelia.zmgm.ui.spanable.ClickableImageSpan;
import com.dalmelia.zmgm.ui.spanable.ImageLinkMovement;
import com.dalmelia.zmgm.ui.spanable.TextSpanHelper;
import com.bravilor.wmemoji.emoji.EmojiconEditText;

public class EmojiconWhithLinkUrlEditText extends EmojiconEditText {

    public EmojiconWhithLinkUrlEditText(Context context) {
        super(context);
        initMovementMethod();
    }

    public EmojiconWhithLinkUrlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMovementMethod();
    }

    public EmojiconWhithLinkUrlEditText(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        initMovementMethod();
    }

    public void initMovementMethod() {
        this.setMovementMethod(ImageLinkMovement.getInstance());
    }

    /**
     * 将对应的文字替换到已经编辑好的文字里,并检测是否存在特定格式的文字，并将文字设置成对应的图片和链接。
     */

    public void replaceAndLinkify(String replaceString, EmojiconWithLinkUrlTextView.LinkPattern pattern,
                                  int start, int length, int resId) {
        String localContent = this.getText().toString();

        // When start and length are both -1 the text is appended; otherwise length characters from
        // start are replaced, and a space always follows the insert. Example: "abcdef" with start
        // 2, length 2 and "X" gives "abX ef".
        if (start == -1 && length == -1) {
            // 直接将整体内容放置到编辑框里。
            localContent += replaceString;
            localContent += " ";
            this.setText(localContent);
        } else {
            localContent = localContent.substring(0, start) + replaceString + " " + localContent.substring(start + length, localContent.length());
            this.setText(localContent);
        }

        // setText with a String drops all earlier spans, so every image is rebuilt from the whole
        // text, not just the new segment.
        linkifyText(this.getText().toString(), pattern, resId);
    }

    public void linkifyText(String text, final EmojiconWithLinkUrlTextView.LinkPattern pattern, int resId) {

        String startMarker = pattern.getStartMarker();
        String endMarker = pattern.getEndMarker();
        // A start marker is paired with the first end marker after it that no earlier pair took.
        int startIndex = text.indexOf(startMarker);
        int endIndex = text.indexOf(endMarker, startIndex);

        // With no marker pair the plain text is left as it is.
        if (startIndex == -1 || endIndex == -1) {
            return;
        }

        SpannableStringBuilder style = new SpannableStringBuilder(text);

        while (startIndex != -1 && endIndex != -1) {

            String link = text.substring(startIndex, endIndex + endMarker.length());

            String label = pattern.resolveLink(link);
            if (label != null) {
                Bitmap bitmap = TextSpanHelper.createTextBitmap(label, resId,
                        this.getContext());

                // The segment, markers included, becomes the span's link text.
                ClickableImageSpan clickableImageSpan = new ClickableImageSpan(bitmap, link);

                // 设置图片点击事件
                clickableImageSpan.setListener(new EditTextClickListener(EmojiconWhithLinkUrlEditText.this, pattern, link));

                style.setSpan(clickableImageSpan, startIndex, endIndex + endMarker.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Example with markers "[" and "]" in "[a] [b]": the first pair is 0..2. The next
            // start is searched from 1 and found at 4, and the next end is searched from max(3, 4)
            // and found at 6, giving "[b]".
            startIndex++;
            endIndex++;

            startIndex = text.indexOf(startMarker, startIndex);
            endIndex = text.indexOf(endMarker, Math.max(endIndex, startIndex));
        }

        if (style != null) {
            this.setText(style);
        }
    }
}
