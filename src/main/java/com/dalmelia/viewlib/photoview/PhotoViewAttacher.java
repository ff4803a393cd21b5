/*
 * Keeps two matrices for an ImageView, one fitting the drawable by scale type and one holding the
 * user's zoom and pan, and pushes their product to the view. Touch events go to a scale-and-drag
 * detector that calls onScale, onDrag and onFling, then to a GestureDetector for taps; zoom and
 * fling animations are runnables posted to the view that edit the zoom matrix each frame. Every
 * change passes the bounds check, which pulls the picture back into view and records the
 * horizontal edge that decides when a drag goes to the parent.
 */
package com.dalmelia.viewlib.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.dalmelia.viewlib.photoview.gesture.GestureDetectorFactory;
import com.dalmelia.viewlib.photoview.gesture.IGestureDetector;
import com.dalmelia.viewlib.photoview.gesture.OnGestureListener;
import com.dalmelia.viewlib.photoview.scroller.ScrollerBase;

/**
 * Makes an ImageView zoomable: pinch, drag, fling and double-tap act on a matrix that is laid over
 * the matrix fitting the picture into the view (the scale type).
 */
public class PhotoViewAttacher implements OnGestureListener, View.OnTouchListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Limits and double-tap stops, as factors of the fitted size held in suppMatrix: 1 is the
	 * picture exactly as the scale type fits it.
	 */
	static final float MIN_SCALE = 1.0f;
	static final float MID_SCALE = 1.75f;
	static final float MAX_SCALE = 3.0f;
	static final int ZOOM_DURATION = 200;

	/**
	 * Which horizontal edge of the picture meets the view after the last bounds check; EDGE_BOTH
	 * when the picture is no wider than the view.
	 */
	static final int EDGE_NONE = -1;
	static final int EDGE_LEFT = 0;
	static final int EDGE_RIGHT = 1;
	static final int EDGE_BOTH = 2;

	/**
	 * Receives single taps on the picture; x and y are fractions of the displayed picture (0..1
	 * inside it).
	 */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private final IGestureDetector scaleDragDetector;
	private final Interpolator zoomInterpolator = new AccelerateDecelerateInterpolator();

	/** Fits the picture into the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and pan. */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Scratch result of baseMatrix then suppMatrix, rebuilt by getDrawMatrix on every call.
	 */
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Reused by getDisplayRect, so a rect returned from it changes on the next call; copy it to
	 * keep it.
	 */
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private int scrollEdge = EDGE_BOTH;
	private boolean layoutListening;
	/**
	 * Last bounds seen by onGlobalLayout; all start at 0, so the first layout with a real size
	 * refits.
	 */
	private int lastTop, lastRight, lastBottom, lastLeft;
	private FlingRunnable currentFlingRunnable;
	private OnPhotoTapListener photoTapListener;

	View.OnLongClickListener longClickListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		// Takes every touch of the view; onTouch returns true while a drawable is set, so the
		// view's own touch handling does not run then.
		imageView.setOnTouchListener(this);
		attach();
		// A PhotoView has already set MATRIX on ImageView itself, and its own setScaleType
		// override would not reach ImageView.
		if (!(imageView instanceof PhotoView) && imageView.getScaleType() != ScaleType.MATRIX) {
			imageView.setScaleType(ScaleType.MATRIX);
		}
		Context context = imageView.getContext();
		scaleDragDetector = GestureDetectorFactory.create(context, this);
		gestureDetector = new GestureDetector(context, new AttacherGestureListener(this));
		gestureDetector.setOnDoubleTapListener(new TapListener());
		// Fits the current drawable; with no view size yet this only installs identity matrices
		// until the first layout.
		update();
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public ScaleType getScaleType() {
		return scaleType;
	}

	public void setScaleType(ScaleType type) {
		// MATRIX is not a way to fit, so it is ignored and the previous type kept; an unchanged
		// type skips the refit so the zoom is kept.
		if (type == null || type == ScaleType.MATRIX || type == scaleType) {
			return;
		}
		scaleType = type;
		update();
	}

	/**
	 * Refits the picture (after a new drawable or scale type) and drops the user's zoom.
	 */
	public void update() {
		updateBaseMatrix(imageView.getDrawable());
	}

	/**
	 * Lets go of the view's layout changes and stops a running fling. {@link #attach()} undoes it.
	 */
	public void cleanup() {
		if (layoutListening) {
			imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			layoutListening = false;
		}
		cancelFling();
	}

	void attach() {
		if (!layoutListening) {
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			layoutListening = true;
		}
	}

	/**
	 * The view as shown now, drawn into a bitmap of the view's size.
	 */
	public Bitmap getVisibleRectangleBitmap() {
		// At least 1x1 because createBitmap rejects a zero size, as before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, imageView.getWidth()), Math.max(1, imageView.getHeight()),
				Bitmap.Config.ARGB_8888);
		imageView.draw(new Canvas(bitmap));
		return bitmap;
	}

	public float getScale() {
		suppMatrix.getValues(matrixValues);
		// Scale of suppMatrix only, as the length of its first column: a plain 2x zoom gives
		// sqrt(2 * 2 + 0 * 0) = 2.
		return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
				+ matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
	}

	public RectF getDisplayRect() {
		// Applies pending bounds corrections to suppMatrix first, without pushing them to the
		// view.
		checkMatrixBounds();
		return getDisplayRect(getDrawMatrix());
	}

	@Override
	public void onGlobalLayout() {
		final int top = imageView.getTop();
		final int right = imageView.getRight();
		final int bottom = imageView.getBottom();
		final int left = imageView.getLeft();
		// Refits only when the view's bounds really moved; other layouts in the tree leave the
		// zoom alone.
		if (top != lastTop || bottom != lastBottom || left != lastLeft || right != lastRight) {
			updateBaseMatrix(imageView.getDrawable());
			lastTop = top;
			lastRight = right;
			lastBottom = bottom;
			lastLeft = left;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		ViewParent parent = v.getParent();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The view takes the gesture; onDrag gives it back to the parent at an edge.
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			cancelFling();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Pinched below the fitted size: spring back to it.
			if (getScale() < MIN_SCALE) {
				RectF rect = getDisplayRect();
				if (rect != null) {
					v.post(new AnimatedZoomRunnable(getScale(), MIN_SCALE, rect.centerX(), rect.centerY()));
				}
			}
			break;
		}
		scaleDragDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		// During a two-finger gesture the picture moves through onScale instead.
		if (scaleDragDetector.isScaling()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		checkAndDisplayMatrix();

		// At a horizontal edge, a drag further out belongs to the parent (the pager swipes).
		ViewParent parent = imageView.getParent();
		if (parent != null && !scaleDragDetector.isScaling()) {
			// With the picture pinned at its left edge (EDGE_LEFT), a drag of at least 1 px to the
			// right lets the parent intercept, so a pager can swipe to the previous page;
			// EDGE_BOTH hands every drag over.
			if (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
					|| (scrollEdge == EDGE_RIGHT && dx <= -1f)) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		// Each fling gets a fresh runnable; ACTION_DOWN cancels the current one.
		currentFlingRunnable = new FlingRunnable(imageView.getContext());
		currentFlingRunnable.fling(getImageViewWidth(), getImageViewHeight(), (int) velocityX, (int) velocityY);
		imageView.post(currentFlingRunnable);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// Zooming in stops once MAX_SCALE is reached, but the last step can pass it: at 2.9 a
		// factor of 1.1 gives 3.19. Zooming out is not limited here; a scale below MIN_SCALE
		// springs back on release.
		if (getScale() < MAX_SCALE || scaleFactor < 1f) {
			suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			checkAndDisplayMatrix();
		}
	}

	private void setScale(float scale, float focalX, float focalY) {
		imageView.post(new AnimatedZoomRunnable(getScale(), scale, focalX, focalY));
	}

	private void cancelFling() {
		if (currentFlingRunnable != null) {
			currentFlingRunnable.cancelFling();
			currentFlingRunnable = null;
		}
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	private void checkAndDisplayMatrix() {
		if (checkMatrixBounds()) {
			imageView.setImageMatrix(getDrawMatrix());
		}
	}

	/**
	 * Keeps the picture centred when it is smaller than the view and against the edges otherwise;
	 * records which horizontal edge is reached.
	 */
	private boolean checkMatrixBounds() {
		final RectF rect = getDisplayRect(getDrawMatrix());
		if (rect == null) {
			return false;
		}
		final float height = rect.height(), width = rect.width();
		float deltaX = 0, deltaY = 0;

		final int viewHeight = getImageViewHeight();
		// With FIT_CENTER, a 600-high picture at top 100 in a 1000-high view gives deltaY = (1000
		// - 600) / 2 - 100 = 100, moving it to top 200; a 1500-high picture at top 50 gives deltaY
		// = -50.
		if (height <= viewHeight) {
			switch (scaleType) {
			case FIT_START:
				deltaY = -rect.top;
				break;
			case FIT_END:
				deltaY = viewHeight - height - rect.top;
				break;
			default:
				deltaY = (viewHeight - height) / 2 - rect.top;
				break;
			}
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}

		final int viewWidth = getImageViewWidth();
		// Same rules across, and the branch taken also sets scrollEdge: EDGE_LEFT when the left
		// edge had come into view, EDGE_RIGHT for the right, EDGE_NONE when both sides overflow.
		if (width <= viewWidth) {
			switch (scaleType) {
			case FIT_START:
				deltaX = -rect.left;
				break;
			case FIT_END:
				deltaX = viewWidth - width - rect.left;
				break;
			default:
				deltaX = (viewWidth - width) / 2 - rect.left;
				break;
			}
			scrollEdge = EDGE_BOTH;
		} else if (rect.left > 0) {
			scrollEdge = EDGE_LEFT;
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
			scrollEdge = EDGE_RIGHT;
		} else {
			scrollEdge = EDGE_NONE;
		}

		// The correction lands in suppMatrix, so the caller still has to rebuild the draw matrix
		// to show it.
		suppMatrix.postTranslate(deltaX, deltaY);
		return true;
	}

	private RectF getDisplayRect(Matrix matrix) {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(displayRect);
		return displayRect;
	}

	private int getImageViewWidth() {
		return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
	}

	private int getImageViewHeight() {
		return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
	}

	/**
	 * Builds the matrix that fits the drawable into the view by the scale type, and resets the
	 * user's zoom.
	 */
	private void updateBaseMatrix(Drawable d) {
		suppMatrix.reset();
		baseMatrix.reset();
		final float viewWidth = getImageViewWidth();
		final float viewHeight = getImageViewHeight();
		// Without a drawable or before layout, both matrices stay identity.
		if (d == null || viewWidth <= 0 || viewHeight <= 0) {
			imageView.setImageMatrix(getDrawMatrix());
			return;
		}
		final int drawableWidth = d.getIntrinsicWidth();
		final int drawableHeight = d.getIntrinsicHeight();
		final float widthScale = viewWidth / drawableWidth;
		final float heightScale = viewHeight / drawableHeight;

		if (scaleType == ScaleType.CENTER) {
			baseMatrix.postTranslate((viewWidth - drawableWidth) / 2F, (viewHeight - drawableHeight) / 2F);
		} else if (scaleType == ScaleType.CENTER_CROP) {
			// CENTER_CROP fills the view with the larger ratio: a 200x200 drawable in a 1000x500
			// view gives max(5, 2.5) = 5, then a shift of (0, (500 - 1000) / 2) = (0, -250).
			float scale = Math.max(widthScale, heightScale);
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F,
					(viewHeight - drawableHeight * scale) / 2F);
		} else if (scaleType == ScaleType.CENTER_INSIDE) {
			// CENTER_INSIDE never enlarges: 2000x1000 in 1000x1000 gives min(1, 0.5) = 0.5,
			// shifted by (0, 250); a smaller picture keeps scale 1.
			float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F,
					(viewHeight - drawableHeight * scale) / 2F);
		} else {
			RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			switch (scaleType) {
			case FIT_START:
				baseMatrix.setRectToRect(src, dst, ScaleToFit.START);
				break;
			case FIT_END:
				baseMatrix.setRectToRect(src, dst, ScaleToFit.END);
				break;
			case FIT_XY:
				baseMatrix.setRectToRect(src, dst, ScaleToFit.FILL);
				break;
			default:
				baseMatrix.setRectToRect(src, dst, ScaleToFit.CENTER);
				break;
			}
		}
		checkMatrixBounds();
		imageView.setImageMatrix(getDrawMatrix());
	}

	/**
	 * Single tap: the photo-tap listener, or the view's own click listener when there is none.
	 * Double tap: min → mid → max → min.
	 */
	private class TapListener implements GestureDetector.OnDoubleTapListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Without a photo-tap listener the tap becomes a normal click, since onTouch consumed
			// the events.
			if (photoTapListener == null) {
				return imageView.performClick();
			}
			RectF rect = getDisplayRect();
			if (rect != null && rect.width() > 0 && rect.height() > 0) {
				// A picture at left 100 and 800 wide, tapped at x 500, gives (500 - 100) / 800 =
				// 0.5; a tap beside the picture gives a value outside 0..1.
				photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
						(e.getY() - rect.top) / rect.height());
			} else {
				photoTapListener.onPhotoTap(imageView, 0f, 0f);
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			float scale = getScale();
			float x = e.getX(), y = e.getY();
			// The zoom animation multiplies its steps, so it can stop a hair below its target.
			if (scale < MID_SCALE - 0.01f) {
				setScale(MID_SCALE, x, y);
			} else if (scale < MAX_SCALE - 0.01f) {
				setScale(MAX_SCALE, x, y);
			} else {
				setScale(MIN_SCALE, x, y);
			}
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}
	}

	/**
	 * Zooms from one scale to another around a focus over ZOOM_DURATION ms.
	 */
	private class AnimatedZoomRunnable implements Runnable {

		private final float focalX, focalY;
		private final long startTime;
		private final float zoomStart, zoomEnd;

		AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
			this.focalX = focalX;
			this.focalY = focalY;
			this.startTime = System.currentTimeMillis();
			this.zoomStart = currentZoom;
			this.zoomEnd = targetZoom;
		}

		@Override
		public void run() {
			// Progress is time-based, so the zoom takes ZOOM_DURATION ms whatever the frame rate;
			// t is capped at 1 for the last frame.
			float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
			t = zoomInterpolator.getInterpolation(t);
			float scale = zoomStart + t * (zoomEnd - zoomStart);
			// The target is absolute and each frame applies only its ratio to the current scale:
			// going from 1 to 1.75, interpolated t 0.5 gives 1.375, and from a current 1.2 that is
			// a step of about 1.146.
			float deltaScale = scale / getScale();
			suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
			checkAndDisplayMatrix();
			if (t < 1f) {
				ViewCompat.postOnAnimation(imageView, this);
			}
		}
	}

	/**
	 * Runs the scroller over the picture's scroll range and moves the picture by each step.
	 */
	private class FlingRunnable implements Runnable {

		private final ScrollerBase scroller;
		private int currentX, currentY;

		FlingRunnable(Context context) {
			scroller = ScrollerBase.getScroller(context);
		}

		void cancelFling() {
			scroller.forceFinished(true);
		}

		void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
			final RectF rect = getDisplayRect();
			if (rect == null) {
				return;
			}
			// The scroller works in scroll offsets, how far the picture's left and top edges lie
			// beyond the view's: a picture 3000 wide at left -500 in a 1000-wide view starts at
			// 500 with range 0..2000.
			final int startX = Math.round(-rect.left);
			final int minX, maxX, minY, maxY;
			if (viewWidth < rect.width()) {
				minX = 0;
				maxX = Math.round(rect.width() - viewWidth);
			} else {
				minX = maxX = startX;
			}
			final int startY = Math.round(-rect.top);
			if (viewHeight < rect.height()) {
				minY = 0;
				maxY = Math.round(rect.height() - viewHeight);
			} else {
				minY = maxY = startY;
			}
			currentX = startX;
			currentY = startY;
			if (startX != maxX || startY != maxY) {
				scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
			}
		}

		@Override
		public void run() {
			if (scroller.isFinished()) {
				return;
			}
			if (scroller.computeScrollOffset()) {
				final int newX = scroller.getCurrX();
				final int newY = scroller.getCurrY();
				// A larger offset moves the picture left or up, hence old minus new; the bounds
				// check then keeps it inside its limits.
				suppMatrix.postTranslate(currentX - newX, currentY - newY);
				checkAndDisplayMatrix();
				currentX = newX;
				currentY = newY;
				ViewCompat.postOnAnimation(imageView, this);
			}
		}
	}
}
