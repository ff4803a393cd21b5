/*
 * Lays tab views out in one row, draws a bottom indicator and dividers between tabs, and scrolls
 * the row horizontally when the tabs are wider than the view. addTab adds the tabs. onMeasure
 * either stretches the tabs to equal widths or computes maxScrollX and the per-page tabOffset, and
 * onLayout places the tabs side by side. onPageScrolled moves the indicator between tabs and
 * starts a scroller toward page times tabOffset, and computeScroll applies the scroller on each
 * frame. Dragging or flinging the row is limited to 0..maxScrollX, with edge glows at both ends.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dalmelia.zmgm.ui.activity.BaseActivity;
import com.dalmelia.zmgm.util.ToastUtil;

/**
 * 1:实现实时移动的选中框
 * <p>
 * Horizontal tab strip whose bottom indicator follows page scrolling and which scrolls by drag or
 * fling when the tabs are wider than the view.
 */
public class TabHost extends ViewGroup {

    /**
     * Milliseconds of strip scroll per tab of distance.
     */
    private static final int CHANGE_DURATION = 100;
    /**
     * Fraction across the tab at selectedIndex where the indicator's left edge lies; set by
     * updateIndicator.
     */
    private float positionOffset;
    /**
     * Child currently marked selected; setCurrentItem clears it before marking the next one.
     */
    private View selectedTab;
    /**
     * Left edge and width of the indicator in content coordinates; set by onPageScrolled and
     * updateIndicator and drawn by onDraw.
     */
    private int indicatorLeft;
    private int indicatorWidth;
    private Paint indicatorPaint;
    private Paint dividerPaint;
    
    /**
     * indicatorHeight, dividerPadding, tabPadding, dividerWidth and tabTextPadding pass through
     * ToastUtil.dpToPx once in initConfig, so after construction they hold the converted values.
     */
    private int dividerPadding = 12;
    private int dividerWidth = 1;
    private int dividerColor = 0x1A000000;
    
    private int indicatorHeight = 4;
    private int indicatorColor = 0xFF0084FF;
    
    private int tabPadding = 24;
    private int tabTextPadding = 16;
    /**
     * Size inside the padding chosen by onMeasure; onDraw uses contentHeight to end the divider
     * lines.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Refreshed from getChildCount only in addTab, so children added any other way are not counted
     * until the next addTab.
     */
    private int tabCount;
    private OnTabChangeListener tabChangeListener;
    /**
     * Furthest scroll in pixels, total tab width minus the available width; 0 when all tabs fit,
     * which turns off dragging and flinging.
     */
    private int maxScrollX = 0;
	/**
	 * Scroll added per page in onPageScrolled: maxScrollX spread evenly over the gaps between
	 * visible tabs.
	 */
	private int tabOffset = 0;
    private BaseActivity activity;
    private EdgeEffectCompat leftEdgeEffect;
    private EdgeEffectCompat rightEdgeEffect;
    private ScrollerCompat scroller;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Unclamped scroller position from the previous computeScroll call, used to catch the frame
     * where a fling first crosses either end.
     */
    private int scrollPos;
    /**
     * X of the last touch point, used for the slop check and for drag deltas.
     */
    private float lastTouchX;
    /**
     * Obtained on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    
    private int selectedIndex = 0;
    private int lastSelectedIndex = 0;
    
    
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent; while it is set, moves are taken from the
     * children and scroll the row.
     */
    private boolean isDragging = false;
    public TabHost(Context context) {
        this(context, null);
    }
    public TabHost(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }
    public TabHost(Context context, AttributeSet attrs, int def) {
    	super(context, attrs, def);
    	// Stays null when the context is not a BaseActivity.
    	if (context instanceof BaseActivity) {
    	    activity = (BaseActivity) context;
    	}
    	// Must run before initPaints, because dividerPaint's stroke width uses the converted
    	// dividerWidth.
    	initConfig();
	    initPaints();
	    // A ViewGroup without a background skips onDraw, which draws the indicator and dividers.
	    setWillNotDraw(false);
    }
    private void initConfig() {
    	indicatorHeight = ToastUtil.dpToPx(indicatorHeight);
    	dividerPadding =  ToastUtil.dpToPx(dividerPadding);
    	tabPadding = ToastUtil.dpToPx(tabPadding);
    	dividerWidth = ToastUtil.dpToPx(dividerWidth);
    	tabTextPadding = ToastUtil.dpToPx(tabTextPadding);
    	scroller = ScrollerCompat.create(getContext());
    	final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Density-scaled platform values: the slop separates taps from drags, and the fling bounds
        // cap and filter release velocities.
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        
        leftEdgeEffect = new EdgeEffectCompat(getContext());
        rightEdgeEffect = new EdgeEffectCompat(getContext());
    }
    private void initPaints() {
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(dividerColor);
    }
    
    /**
     * Inserts the view at index i, makes it fill the strip height and wrap its width, and adds
     * horizontal padding. Its TabClickListener is built with i, and that value stays fixed even if
     * later insertions shift the view.
     */
    public void addTab(int i, View textView) {
    	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    		    ViewGroup.LayoutParams.MATCH_PARENT);
    	textView.setLayoutParams(layoutParams);
    	textView.setFocusable(true);
    	textView.setOnClickListener(new TabClickListener(this, i));
    	textView.setPadding(tabPadding, 0, tabPadding, 0);
    	addView(textView , i);
    	// setCurrentItem runs before tabCount is updated; it only uses getChildAt, which already
    	// finds the new child.
    	if (i == 0) {
		    setCurrentItem(0);
		}  
    	tabCount = getChildCount();
    }
    /**
     * 选中指定的item,并取消之前选中的item
     */
	public void setCurrentItem(int i) {
		// A listener returning true from interceptTabSelect leaves the selection unchanged. i must
		// be a valid child index, because getChildAt returns null otherwise. The indicator and
		// scroll are not moved here.
		if(tabChangeListener == null ||
				!tabChangeListener.interceptTabSelect(i)){
			if(selectedTab != null){
				selectedTab.setSelected(false);
			}
			selectedTab = getChildAt(i);
			selectedTab.setSelected(true);
		}
	}
    
    public void setOnTabChangeListener(OnTabChangeListener tabChangeListener){
    	this.tabChangeListener = tabChangeListener;
    }

    public interface OnTabChangeListener{
    	/**
    	 * @return true 表示不允许被选择
    	 */
    	public boolean interceptTabSelect(int i);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
    	int totalWidth = 0;
    	int maxHeight = 0;
    	// Width and height offered inside the padding.
    	int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    	int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    	
    	int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        
        // Goes down by one for each missing or GONE child, so tabCount + subCount is the number of
        // visible tabs: 5 tabs with one GONE gives 5 + (-1) = 4.
        int subCount = 0;
        for (int i = 0; i < tabCount ; i++) {
        	View child = getChildAt(i);
        	if(child == null || child.getVisibility() == View.GONE){
        		subCount--;
        		continue;
			}
        	ViewGroup.LayoutParams lp = child.getLayoutParams();
		    if (lp == null) {
		        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
		        		ViewGroup.LayoutParams.WRAP_CONTENT);
		    }
        	
        	
    		// Each child is measured against the full offered size: MATCH_PARENT exactly,
    		// WRAP_CONTENT at most, a fixed size exactly; missing params count as WRAP_CONTENT.
    		int cWidthSpec =  lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(maxWidth,
    				MeasureSpec.EXACTLY)
                    : lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(maxWidth,
                    		MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(lp.width,
                    				MeasureSpec.EXACTLY);
            int cHeightSpec = lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(availableHeight,
            		MeasureSpec.EXACTLY)
                    : lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(availableHeight,
                    		MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(lp.height,
                    				MeasureSpec.EXACTLY);
                    				
            child.measure(cWidthSpec, cHeightSpec);
        	
        	int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            
            totalWidth += measuredWidth;
            if (maxHeight < measuredHeight) {
				maxHeight = measuredHeight;
			}
		}
        // When all tabs fit, each visible tab is remeasured to an equal share, e.g. 1080 px over 4
        // visible tabs gives 270 px each, so together they fill the offered width, and no
        // scrolling is needed. extraPaddingLeft is 0 and does not change the result.
        if (totalWidth <= maxWidth) {
            float extraPaddingLeft = 0.0f;
            int tabWidth = (int) (extraPaddingLeft + maxWidth / (tabCount + subCount + extraPaddingLeft) + 0.5f); 
            for (int i = 0; i < tabCount; i++) {
           	 View child = getChildAt(i);
           	 if(child == null || child.getVisibility() == View.GONE){
           		continue;
           	 }
           	 
             int cWidthSpec = MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY);
             // The height from the first pass is kept, now fixed as EXACTLY.
             int cHeightSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
             child.measure(cWidthSpec, cHeightSpec);
         }
         totalWidth = maxWidth;
         maxScrollX = 0;
         tabOffset = 0;
        }else{
            // Overflow case: tabs totalling 1500 px in 1080 px give maxScrollX 420, and with 5
            // visible tabs tabOffset is 420 / 4 = 105, so the last page scrolls the row to its
            // end.
            maxScrollX = totalWidth - maxWidth; 
            tabOffset = (int) (maxScrollX / (tabCount + subCount - 1 + 0.0f) + 0.5f);
        }    
        
        // Own width is the offered width under EXACTLY, else the sum of tab widths (the offered
        // width once they were stretched); height follows the same rule using the tallest tab.
        if (widthMode == MeasureSpec.EXACTLY) {
            contentWidth = maxWidth;
        } else {
            contentWidth = totalWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            contentHeight = availableHeight;
        } else {
            contentHeight = maxHeight;
        }
        setMeasuredDimension(contentWidth + getPaddingLeft() + getPaddingRight(), 
        		contentHeight + getPaddingTop() + getPaddingBottom());
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Tabs are placed on every pass, in this view's own coordinates, side by side from the
        // left padding, each centred vertically: height 48 and tab 41 give top 3.5 + 0.5 = 4.
        int height = b - t;
        int left = getPaddingLeft();
        for (int i = 0; i < tabCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            int childT = (int) ( 0.5f + ((height - child.getMeasuredHeight()) / 2.0f));
            int childR = left + child.getMeasuredWidth();
            child.layout(left, childT, childR, childT + child.getMeasuredHeight());
            left = childR;
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean needsInvalidate = false;
        final int height = getHeight();
        // A filled bar of indicatorHeight along the bottom edge. The canvas is already offset by
        // the scroll, so the indicator moves with the tabs.
        canvas.drawRect(indicatorLeft, height - indicatorHeight, indicatorLeft + indicatorWidth, height, indicatorPaint);
        
        // A line is drawn at the right edge of each visible child except the last one, inset by
        // dividerPadding at the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View view = getChildAt(i);
            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }
            if(view != null){
	            int x = view.getRight();
	            canvas.drawLine(x, dividerPadding, 
	            	x, contentHeight - dividerPadding, dividerPaint);
            }
        }
        if (!leftEdgeEffect.isFinished()) {
            final int restoreCount = canvas.save();
            final int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            final int width = getWidth();

            // Rotating by 270 degrees and translating turns the glow's top edge into this view's
            // left edge.
            canvas.rotate(270);
            canvas.translate(-innerHeight + getPaddingTop(), 0);
            leftEdgeEffect.setSize(innerHeight, width);
            needsInvalidate |= leftEdgeEffect.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        if (!rightEdgeEffect.isFinished()) {
            final int restoreCount = canvas.save();
            final int width = getWidth();
            final int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();

            canvas.rotate(90);
            // The shift by maxScrollX + width puts the glow at the visible right edge when the row
            // is scrolled to its end.
            canvas.translate(-getPaddingTop(), -(maxScrollX + width));
            rightEdgeEffect.setSize(innerHeight, width);
            needsInvalidate |= rightEdgeEffect.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        // draw returns true while a glow is still animating, so another frame is requested until
        // both glows finish.
        if (needsInvalidate) {
            postInvalidate();
        }
    }
    /**
     * Decides whether a gesture that starts on a tab becomes a drag of the row. A horizontal move
     * past touchSlop starts the drag and stops the parent from intercepting. Returning true sends
     * the rest of the gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if (isDragging && action == MotionEvent.ACTION_MOVE) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final int dx = (int) Math.abs(x - lastTouchX);
                if (dx > touchSlop) {
                    isDragging = true;
                    lastTouchX = x;
                    ViewParent parent = this.getParent();
                    if (parent != null) {
                    	parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                lastTouchX = ev.getX();
                // A down while the scroller is still running is taken at once, so that touch can
                // stop the motion.
                isDragging = !scroller.isFinished();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                isDragging = false;
                break;
            }
        }
        return isDragging;
    }

    /**
     * Always returns true, so after a down this view receives the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        
    	velocityTracker.addMovement(ev);
    	
        final int action = ev.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:{
        	final float x = ev.getX();
        	// Touching during a fling or a page scroll stops the motion where it is.
        	if (!scroller.isFinished()) {
        		scroller.abortAnimation();
            }
            lastTouchX = x;
            break;
        }
        case MotionEvent.ACTION_UP:
        	if (isDragging) {
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Release velocity in px/s, capped at maxFlingVelocity, drives the fling.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float velocityX = velocityTracker.getXVelocity();
                flingTo(velocityX);
            }
            // 继续执行 ACTION_CANCEL 的重置逻辑
        case MotionEvent.ACTION_CANCEL:
        	// Reached by both up and cancel; ends the gesture and releases the tracker.
        	isDragging = false;
            if (velocityTracker != null) {
            	velocityTracker.recycle();
            	velocityTracker = null;
            }
            break;
        case MotionEvent.ACTION_MOVE:
        	final float x = ev.getX();
            final float dx = x - lastTouchX;
            // When the down reached this view directly, dragging starts here once the slop is
            // passed.
            if (!isDragging && Math.abs(dx) > touchSlop) {
                isDragging = true;
            }
            if (isDragging) {
                lastTouchX = x;
                // dx is the finger movement; the row scrolls the opposite way, so the content
                // follows the finger.
                scrollByDelta(dx);
            }
        	break;
        }
        return true;
    }
    
    /**
     * Turns a finger delta into a scroll clamped to 0..maxScrollX and pulls the matching edge glow
     * when clamped. Example: scrollX 10 and a 30 px move right give delta -30, which would reach
     * -20, so delta becomes -10 and the left glow pulls 30 / width.
     */
    private void scrollByDelta(float dx) {
    	if (maxScrollX > 0) {
            int delta = -(int) (dx + 0.5);
            if (getScrollX() + delta < 0) {
                delta = 0 - getScrollX();
                leftEdgeEffect.onPull(Math.abs(dx) / getWidth());
            }
            if (getScrollX() + delta > maxScrollX) {
                delta = maxScrollX - getScrollX();
                rightEdgeEffect.onPull(Math.abs(dx) / getWidth());
            }
            scrollBy(delta, 0);
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }
    
    private void flingTo(float velocityX) {
    	// Flings only when the row can scroll and the speed exceeds minFlingVelocity. The velocity
    	// is negated because the scroll runs opposite to the finger, and the fling is bounded to
    	// 0..maxScrollX with 270 px of horizontal overscroll.
    	if (maxScrollX > 0 && !(Math.abs(velocityX) <= minFlingVelocity)) {
            int velocity = (int) (velocityX + 0.5);
            scroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScrollX, 0, 0, 270,
            		0);
            ViewCompat.postInvalidateOnAnimation(this);
    	}
    }
    
    @Override
    public void computeScroll() {
    	// The framework calls this while drawing; the scroller's position is applied after
    	// clamping to 0..maxScrollX.
    	if (scroller.computeScrollOffset()) {
        	final int oldX = scrollPos;
            scrollPos = scroller.getCurrX();
            // Only the first frame past an end triggers absorb, because oldX is still inside the
            // range on that frame.
            if (scrollPos < 0 && oldX >= 0) {
                leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
            } else if (scrollPos > maxScrollX && oldX <= maxScrollX) {
                rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
            }

            int clampedX = scrollPos;
            if (scrollPos < 0) {
                clampedX = 0;
            } else if (scrollPos > maxScrollX) {
            	clampedX = maxScrollX;
            }
            
            scrollTo(clampedX, 0);
            
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }
    
    /**
     * Clamps the indicator to the first and last tab, then sets selectedIndex to the tab before
     * the first one that starts right of indicatorLeft. Example: tabs at 0 and 270, 270 wide, with
     * indicatorLeft 135 give index 0 and positionOffset 0.5. When no tab starts to the right, both
     * values stay as they were.
     */
    private void updateIndicator() {
        if (indicatorLeft < getChildAt(0).getLeft()) {
            indicatorLeft = getChildAt(0).getLeft();
            indicatorWidth = getChildAt(0).getWidth();
        }
        View child = getChildAt(tabCount - 1);
        if (indicatorLeft > child.getLeft()) {
            indicatorLeft = child.getLeft();
            indicatorWidth = child.getWidth();
        }
        for (int i = 0; i < tabCount; i++) {
            child = getChildAt(i);
            if (indicatorLeft < child.getLeft()) {
                selectedIndex = i - 1;
                child = getChildAt(selectedIndex);
                positionOffset = (indicatorLeft - (float) child.getLeft()) / (child.getWidth() + 0.0f);
                break;
            }
        }
    }
    
    /**
     * position is the tab at the left, and positionOffset is the fraction toward position + 1.
     * Example: tabs 200 and 300 wide at offset 0.5 put the left edge 100 px into the first tab and
     * give a width of 100 + 150 = 250.
     */
    public void onPageScrolled(int position, final float positionOffset) {
        // Positions at or past tabCount are ignored.
        if (position < tabCount) {
            final View currentChild = getChildAt(position);
            this.indicatorLeft = (int) (currentChild.getLeft() + currentChild.getWidth() * positionOffset + 0.5);
            int nextPosition = position + 1;
            if (positionOffset > 0 && nextPosition < tabCount) {
                final View nextChild = getChildAt(nextPosition);
                indicatorWidth = (int) (currentChild.getWidth() * (1 - positionOffset) + nextChild.getWidth() * positionOffset + 0.5);
            } else {
                indicatorWidth = currentChild.getWidth();
            }
            updateIndicator();
            // Target scroll grows by tabOffset per page: position 2 at offset 0.5 with tabOffset
            // 105 gives 210 + 53 = 263, which is then clamped to 0..maxScrollX.
            int newScrollX = position * tabOffset + (int) (tabOffset * positionOffset + 0.5);
            if (newScrollX < 0) {
                newScrollX = 0;
            } else if (newScrollX > maxScrollX) {
                newScrollX = maxScrollX;
            }

            // 100 ms per tab of distance from lastSelectedIndex to position, e.g. 0 to 3 gives 300
            // ms.
            int duration = lastSelectedIndex != -1 ? Math.abs(lastSelectedIndex - position) * CHANGE_DURATION : CHANGE_DURATION;
            // Each call restarts the scroller from the current scroll and replaces any fling in
            // progress.
            scroller.startScroll(getScrollX(), 0, newScrollX - getScrollX(), 0, duration);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    
}
