/*
 * Crops a square around the view's center out of the image currently shown, building on PhotoView
 * with a PhotoViewAttacher. init sizes the square from the screen width, prepares a stroke paint,
 * and creates one bitmap and canvas that are reused for every crop. getCroppedBitmap takes the
 * visible image, copies the square centered on the view center into that bitmap and returns it.
 * onDraw fills the view with white before the image is drawn.
 */
package com.dalmelia.viewlib.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class RectCropView extends PhotoView implements PhotoViewInterface {

    private Point center;
	private Paint borderPaint;
	private Canvas cropCanvas;
	private int cropSize;
	private Bitmap cropBitmap;
	private int cropRadius;

	public RectCropView(Context context) {
		super(context);
		init();
	}

	public RectCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RectCropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
        // Integer math: on a 1080-pixel-wide screen, 1080 * 1 / 3 = 360, so cropRadius is 360 and
        // cropSize is 720.
        cropRadius=getScreenWidth() * 1 / 3;
        cropSize=cropRadius*2;
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setARGB(255, 255, 225, 255);
		borderPaint.setStrokeWidth(4);
		// The bitmap and canvas are made once. Every getCroppedBitmap call draws into this same
		// bitmap and returns it.
		cropBitmap = Bitmap.createBitmap(cropSize, cropSize, Bitmap.Config.ARGB_8888);
		cropCanvas = new Canvas(cropBitmap);
		setAttacher(new PhotoViewAttacher(this));
	}

	/**
	 * The center is computed only on the first call, from the width and height at that moment, and
	 * is then kept even if the view is resized.
	 */
	public void ensureCenter() {
        if (center == null) {
            center=new Point();
            center.set(getWidth() / 2, getHeight() / 2);
        }
    }

    public Bitmap getCroppedBitmap() {
		ensureCenter();
		// The source square is in the visible bitmap's pixels: with center (540, 800) and radius
		// 360 it spans (180, 440) to (900, 1160), and dst stretches it over the whole crop bitmap.
		Rect src = new Rect(center.x - cropRadius, center.y - cropRadius, center.x + cropRadius, center.y + cropRadius);
		Rect dst = new Rect(0, 0, cropRadius * 2, cropRadius * 2);
		Bitmap bm = getVisibleRectangleBitmap();
		cropCanvas.drawBitmap(bm, src, dst, borderPaint);
		return cropBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
        // The white fill shows wherever the image does not cover the view.
        canvas.drawRGB(255, 255, 255);
        super.onDraw(canvas);
	}

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
