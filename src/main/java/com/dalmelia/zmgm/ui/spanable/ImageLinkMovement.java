/*
 * Routes taps in a TextView to the ClickableSpan or ClickableImageSpan under the finger. Each
 * touch is mapped to a character offset and the spans covering it are looked up. The first match
 * is selected on ACTION_DOWN, so its text shows highlighted, and clicked on ACTION_UP.
 */
package com.dalmelia.zmgm.ui.spanable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理ClickableSpan和ClickableImageSpan的点击。
 */
public class ImageLinkMovement extends LinkMovementMethod {

    private static ImageLinkMovement instance;

    /**
     * Created on the first call; every later caller gets the same instance.
     */
    public static ImageLinkMovement getInstance() {
        if (instance == null) {
            instance = new ImageLinkMovement();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Turns view coordinates into layout coordinates. Example: touch x 50 with 10 px total
        // left padding and scrollX 30 gives 70.
        x = x - widget.getTotalPaddingLeft();
        y = y - widget.getTotalPaddingTop();

        x = x + widget.getScrollX();
        y = y + widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
        // ClickableImageSpan extends ImageSpan, not ClickableSpan, so the first query never
        // returns it and it needs its own lookup. A plain ClickableSpan wins when both cover the
        // offset.
        ClickableImageSpan[] imageSpans = buffer.getSpans(off, off, ClickableImageSpan.class);

        if (link.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                link[0].onClick(widget);
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
            }
            return true;
        } else if (imageSpans.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                imageSpans[0].onClick(widget);
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(buffer, buffer.getSpanStart(imageSpans[0]), buffer.getSpanEnd(imageSpans[0]));
            }
            return true;
        } else {
            // A touch over no span clears any highlight and reports the event as not handled.
            Selection.removeSelection(buffer);
        }
        return false;
    }
}
