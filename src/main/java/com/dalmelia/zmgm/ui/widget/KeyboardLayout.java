/*
 * Relative layout that infers keyboard visibility from its own resizes. When its height shrinks it
 * reports the keyboard as shown, and otherwise as hidden, to a single OnSizeChangedListener. The
 * measure and layout overrides only log.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout {
    private static final String TAG = "KeyboardLayoutTAG";

    /**
     * Only one listener is held: setting another replaces it, and setting null stops the reports.
     */
    private OnSizeChangedListener listener;

    private boolean showKeyboard = false;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure-----------");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d(TAG, "onLayout-------------------");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "--------------------------------------------------------------");
        Log.d(TAG, "w----" + w + "\nh-----" + h + "\noldW-----" + oldw + "\noldh----" + oldh);
        // The first size change arrives with an old width and height of 0, so it is skipped.
        // Nothing is reported while no listener is set.
        if (listener != null && oldw != 0 && oldh != 0) {
            // Any change that does not shrink the height reports false, including a taller resize
            // or a width-only one.
            if (h < oldh) {
                showKeyboard = true;
            } else {
                showKeyboard = false;
            }
            listener.onKeyboardStateChanged(showKeyboard);
            Log.d(TAG, "mShowKeyboard-----      " + showKeyboard);
        }
    }


    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }


    public interface OnSizeChangedListener {


        public void onKeyboardStateChanged(boolean showKeyboard);
    }
}
