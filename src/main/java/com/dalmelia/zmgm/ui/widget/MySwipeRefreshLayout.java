/*
 * Extends the support-library SwipeRefreshLayout, passing both constructors' arguments straight
 * through and overriding no methods. Refresh gestures and indicator drawing therefore behave
 * exactly as in SwipeRefreshLayout.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private float totalDragDistance;
    private int activePointerId;
    private boolean beingDragged;
    private MotionEvent lastMotionEvent;
    private int touchSlop;
    private float dragDistance = 0;
    private static final float DRAG_RATE = .6f;
    private static final int ANIMATE_DURATION = 120;
    private float initialDownY = -1;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
