/*
 * Draws an image inside text and reports taps on it to an optional listener, passing the span's
 * link text. The span cannot detect touches itself. ImageLinkMovement, LinkTouchMovement and the
 * touch listener of EmojiconWithLinkUrlTextView find it at the touched offset and call onClick on
 * ACTION_UP. Only the (Bitmap, String) constructor and setLinkText set the link text; every other
 * constructor leaves it null.
 */
package com.dalmelia.zmgm.ui.spanable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.view.View;

public class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Drawable b, String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    // 存放点击之后的链接文本
    private String linkText = null;

    public ClickableImageSpan(Drawable b, String source) {
        super(b, source);
    }

    public ClickableImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ClickableImageSpan(Drawable b) {
        super(b);
    }

    public ClickableImageSpan(Context context, Bitmap bitmap,
                              int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public ClickableImageSpan(Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ClickableImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    /**
     * Here the String is the link text, not an image source as in the (Drawable, String)
     * constructor, and the image keeps ImageSpan's default alignment.
     */
    public ClickableImageSpan(Bitmap b, String linkText) {
        super(b);
        this.linkText = linkText;
        init();
    }

    public ClickableImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public ClickableImageSpan(Context context, int resourceId,
                              int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public ClickableImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public ClickableImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public interface LinkClickListener {
        public void onClick(String linkText);
    }

    private LinkClickListener listener = null;

    private void init() {

    }

    /**
     * With no listener set a tap does nothing; otherwise the listener receives linkText, which may
     * be null.
     */
    public void onClick(View widget) {
        if (listener != null){
            listener.onClick(linkText);
        }
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public LinkClickListener getListener() {
        return listener;
    }

    public void setListener(LinkClickListener listener) {
        this.listener = listener;
    }
}
