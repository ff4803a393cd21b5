/*
 * Reports every size change of this LinearLayout, with the new and old width and height, to one
 * optional listener. Setting another listener replaces the previous one.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LayoutWithInputMethod extends LinearLayout{

	private OnResizeListener resizeListener;

    public LayoutWithInputMethod(Context context) {
        super(context);
    }

    public LayoutWithInputMethod(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        resizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // With no listener set, a size change is only handled by LinearLayout.
        if (null != resizeListener) {
        	resizeListener.onResize(w, h, oldw, oldh);
        }
    }

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }
}
