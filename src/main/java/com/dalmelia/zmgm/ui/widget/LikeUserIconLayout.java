/*
 * Spaces up to six child views evenly across the row. Once the children are measured, onLayout
 * gives each kept child except the last a right margin equal to a common gap. It then removes
 * children past the sixth and requests another layout so the new margins apply.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class LikeUserIconLayout extends LinearLayout {
    public LikeUserIconLayout(Context context) {
        super(context);
    }


    public LikeUserIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeUserIconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public LikeUserIconLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        Log.e("childCount", "" + this.getChildCount());

    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = 6;
        if (getChildCount() > 0) {
            int margin =((LayoutParams)getChildAt(0).getLayoutParams()).rightMargin;
            int imageWidth = getChildAt(0).getMeasuredWidth();
            int lineWidth = getMeasuredWidth();
            // A right margin of 0 on the first child marks the spacing as not yet applied; once
            // that margin holds the gap, later passes skip this block.
            if (imageWidth != 0 && lineWidth != 0 && margin == 0) {
                // 6个childView的宽度 + 5个共同边距的宽度 = linearLayout的宽度.
                int gap = (int) ((lineWidth - imageWidth * 6.0f) / 5f);
                // Example: width 600 and child width 90 give a gap of (600 - 540) / 5 = 12. The
                // gap always assumes six slots, so fewer children keep the same spacing.
                int childCount = getChildCount();
                if (max > childCount) {
                    max = childCount;
                }
                for (int i = 0; i < max - 1; i++) {
                    LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
                    params.rightMargin = gap;
                    getChildAt(i).setLayoutParams(params);
                    getChildAt(i).invalidate();
                }
                // Removes children from the end until at most six remain; for example, 8 children
                // lose the last 2.
                int n = getChildCount() - max;
                for (int i = 0; i < n; i++) {
                    removeViewAt(getChildCount() - 1);
                }
                requestLayout();
            }
        }
        super.onLayout(changed, l, t, r, b);
    }
}
