/*
 * Row layout that places its visible children edge to edge from the left padding, each centred
 * vertically. onMeasure sizes the children and the view itself. It also computes how far their
 * total width overflows the room inside the padding, and a spacing share per gap. onLayout reads
 * only the measured child sizes. onMeasure counts only children added through addItem.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SpacedLinearLayout extends LinearLayout {
    private int measuredWidth;
    private int measuredHeight;
    private int spacing;
    /**
     * Width by which the children exceed the inner width, or 0 when they fit.
     */
    private int overflow;

    /**
     * Raised only by addItem. The measure loop covers the first childCount children, while
     * onLayout walks all children.
     */
    private int childCount;

    public SpacedLinearLayout(Context context) {
        super(context);
    }

    public SpacedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the children side by side and computes how far they overflow the available width
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /* Get the size of this viewGroup and subtract the padding */
        int size = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight());
        int sizeHeight = (MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()
                - getPaddingBottom());

        /* Get the mode of this viewGroup */
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        /* Prepare the variables */
        measuredWidth = 0;
        int childWidth = 0;
        measuredHeight = 0;
        int childHeight = 0;

        int positionOffset = 0;
        View child;

        /* Loop through childs */
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);

            /* Check if child is gone */
            if (child != null && child.getVisibility() != GONE) {

                /* Measure the child */
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // A child with no params is measured as wrap content in both directions.
                if (null == lp) {
                    lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                int newWidthMeasureSpec = 0;
                // Match parent gets exactly the inner width, wrap content gets at most that, and a
                // fixed width gets exactly itself. Heights follow the same pattern.
                if (lp.width == LayoutParams.MATCH_PARENT) {
                    newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
                } else if (lp.width == LayoutParams.WRAP_CONTENT) {
                    newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
                } else {
                    newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                }
                int newHeightMeasureSpec = 0;
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.EXACTLY);
                } else if (lp.height == LayoutParams.WRAP_CONTENT) {
                    newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.AT_MOST);
                } else {
                    newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                }

                child.measure(newWidthMeasureSpec, newHeightMeasureSpec);

                childWidth = child.getMeasuredWidth();
                // The row is as tall as its tallest child.
                childHeight = child.getMeasuredHeight();
                measuredWidth += childWidth;
                if (measuredHeight < childHeight) {
                    measuredHeight = childHeight;
                }
            } else {
                // Ends as minus the number of null or gone children among those counted.
                positionOffset--;
            }
        }

        if (measuredWidth <= size) {
            overflow = 0;
            spacing = 0;
        } else {
            overflow = measuredWidth - size;
            // Example: inner width 300 with three visible children 120 wide gives measuredWidth
            // 360 and overflow 60. Spacing is then 60 / 2 + 0.5 = 30.5, truncated to 30.
            spacing = (int) (overflow / ((childCount - positionOffset - 1.0f)) + 0.5f);
        }

        // An exact parent width overrides the children's sum, so overflowing children are laid out
        // past this view's width.
        if (mode == MeasureSpec.EXACTLY) {
            /* Honor the parent size */
            measuredWidth = size;
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            /* Honor the parent size */
            measuredHeight = sizeHeight;
        }

        // Padding is added back around the content size.
        setMeasuredDimension(measuredWidth + getPaddingLeft() + getPaddingRight(), measuredHeight + getPaddingTop() + getPaddingBottom());
    }

    public void addItem(View child) {
        this.childCount++;
        addView(child);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Full height of this view, padding included, used for vertical centring.
        int parentHeight = b - t;
        // Children are placed on every pass, in this view's own coordinates from the left padding.
        int leftPosition = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child != null && child.getVisibility() != GONE)
            {
                // Children are centered vertically and placed one after another
                int topPosition = (int) ((parentHeight - child.getMeasuredHeight()) / 2.0f + 0.5f);
                child.getLayoutParams();
                // A 40 px child in a 101 px row gets a top of (101 - 40) / 2.0 + 0.5 = 31. Each
                // child starts where the previous one ended.
                int rightPosition = leftPosition + child.getMeasuredWidth();
                int bottomPosition = topPosition + child.getMeasuredHeight();

                child.layout(leftPosition, topPosition, rightPosition, bottomPosition);
                leftPosition = rightPosition;
            }
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }
}
