/*
 * Image view that pans on a one-finger drag and zooms on a two-finger pinch by editing one Matrix
 * and applying it with setImageMatrix. It listens to its own touches. A second pointer switches
 * from drag to zoom and takes a snapshot of the matrix, and each move then scales that snapshot by
 * the finger spread. Lifting a pointer resumes dragging from the finger that stays down. transX
 * and transY total the drag so that translate can replace it.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 双指缩放,触摸移动的控件
 */
public class ZoomImageView extends ImageView implements View.OnTouchListener {

    /**
     * Holds the drag translation and the pinch zoom.
     */
    Matrix matrix = new Matrix();

    /**
     * matrix as it stood at the second touch; each pinch move scales a copy of it.
     */
    Matrix savedMatrix = new Matrix();

    /**
     * Finger distance at the second touch. Each pinch move divides the current distance by it.
     */
    float startDistance;

    float midX;
    float midY;

    /**
     * Last single-finger position, -1 until the first touch down.
     */
    float lastX = -1;
    float lastY = -1;

    /**
     * Drag offset summed since creation or the last translate call. Pinch zoom does not change it.
     */
    float transX = 0;
    float transY = 0;

    boolean zooming = false;

    public ZoomImageView(Context context) {
        super(context);
        init();
    }

    /**
     * 事件等初始化
     */
    private void init() {
        setFocusable(true);
        setClickable(true);
        setOnTouchListener(this);

    }


    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 手指压下屏幕
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指在屏幕上移动，改事件会被不断触发
                // 记录移动位置偏移量
                if (!zooming) {//单点触摸处理
                    // For example, a last position of (100, 50) and a current one of (110, 45)
                    // move the matrix by (10, -5). transX grows by 10 and transY by -5.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    transX += (event.getX() - lastX);

                    transY += (event.getY() - lastY);

                    lastX = event.getX();
                    lastY = event.getY();
                    setImageMatrix(matrix);
                    invalidate();
                } else {
                    float currentDistance = (float) Math.sqrt((event.getX(0) - event.getX(1)) * ((event.getX(0) - event.getX(1))) + (event.getY(0) - event.getY(1)) * ((event.getY(0) - event.getY(1))));
                    // For example, fingers 100 px apart at the second touch and 150 px apart now
                    // give a zoom of 1.5.
                    float zoom = currentDistance / startDistance;
                    // Scale is applied about the point between the fingers to the matrix as it
                    // stood at the second touch, so it keeps the pan and stays for later drags.
                    matrix.set(savedMatrix);
                    matrix.postScale(zoom, zoom, midX, midY);
                    setImageMatrix(matrix);
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                // 手指离开屏幕
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.d("touch", "tow pointer");
                zooming = true;
                // The point halfway between the two pointers.
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                // The snapshot is taken before any zoom, so each move scales from it instead of
                // compounding.
                savedMatrix.set(matrix);
                startDistance = (float) Math.sqrt((event.getX(0) - event.getX(1)) * ((event.getX(0) - event.getX(1))) + (event.getY(0) - event.getY(1)) * ((event.getY(0) - event.getY(1))));
                Log.d("midx", midX + "");
                Log.d("midy", midY + "");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                // The finger that stays on the screen carries the drag on from where it is.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                break;
        }
        // Returning false lets onTouchEvent still run, which keeps click handling.
        return false;
    }


    public void getBitMapInfo() {
        buildDrawingCache();
        getDrawingCache();
    }

    /**
     * Rebuilds the drawing cache so the copy shows the current drawing. Bitmap.createBitmap throws
     * if the region runs outside the cache bitmap.
     */
    public Bitmap cut(int x, int y, int w, int h) {
        destroyDrawingCache();
        buildDrawingCache();
        return Bitmap.createBitmap(getDrawingCache(), x, y, w, h);

    }

    public void translate(int differenceX, int differenceY) {

        // Replaces the summed drag with the given offset. After a 30 px drag, translate(10, 0)
        // moves by -20, leaving 10. The sums then restart at zero.
        matrix.postTranslate(differenceX - transX, differenceY - transY);

        transX = 0;

        transY = 0;

        setImageMatrix(matrix);
        invalidate();
    }
}
