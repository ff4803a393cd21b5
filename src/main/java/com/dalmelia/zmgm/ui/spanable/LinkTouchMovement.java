/*
 * Performs the same touch-to-span dispatch as ImageLinkMovement, extended to
 * ClickAbleForegroundColorSpan. A tap is converted to a text offset and checked against three span
 * types in a fixed priority: ClickableSpan, then ClickableImageSpan, then
 * ClickAbleForegroundColorSpan. The first one found is selected on ACTION_DOWN so its text shows
 * highlighted, and its onClick runs on ACTION_UP.
 */
package com.dalmelia.zmgm.ui.spanable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovement extends LinkMovementMethod {

    private static LinkTouchMovement instance;

    /**
     * Lazily built single instance, handed to every caller.
     */
    public static LinkTouchMovement getInstance() {
        if (instance == null)
            instance = new LinkTouchMovement();
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN)
            return false;

        int x = (int) event.getX();
        int y = (int) event.getY();
        // Padding is removed and scroll added so x and y are in the Layout coordinates that
        // getLineForVertical and getOffsetForHorizontal expect.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
        // Neither this colour span nor the image span is a ClickableSpan, so each needs its own
        // query. When several types overlap the offset, only the highest-priority one reacts.
        ClickAbleForegroundColorSpan[] colorSpans = buffer.getSpans(off, off, ClickAbleForegroundColorSpan.class);
        ClickableImageSpan[] imageSpans = buffer.getSpans(off, off, ClickableImageSpan.class);

        if (link.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                link[0].onClick(widget);
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0]));
            }
            return true;
        } else if (imageSpans.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                imageSpans[0].onClick(widget);
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(buffer,
                        buffer.getSpanStart(imageSpans[0]),
                        buffer.getSpanEnd(imageSpans[0]));
            }
            return true;
        } else if (colorSpans.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                colorSpans[0].onClick(widget);
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(buffer, buffer.getSpanStart(colorSpans[0]),
                        buffer.getSpanEnd(colorSpans[0]));
            }
            return true;
        } else {
            // Nothing clickable is under the touch, so the selection is cleared and false is
            // returned.
            Selection.removeSelection(buffer);
        }

        return false;
    }
}
