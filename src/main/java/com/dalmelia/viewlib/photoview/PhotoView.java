/*
 * Hands scale type, tap listener and snapshot to a PhotoViewAttacher created in the constructor,
 * tells it to refit whenever a new picture is set, and stops or resumes its layout listening as
 * the view leaves or joins a window.
 */
package com.dalmelia.viewlib.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that zooms, pans, flings and double-taps through a {@link PhotoViewAttacher}. The
 * view itself always stays MATRIX; the scale type set by callers is the one the attacher fits the
 * picture with.
 */
public class PhotoView extends ImageView implements PhotoViewInterface {

	/**
	 * Null while ImageView's constructor runs, which is why several overrides test it.
	 */
	private PhotoViewAttacher attacher;

	/**
	 * A scale type set while the attacher does not exist yet (ImageView's own ctor sets one from
	 * XML).
	 */
	private ScaleType pendingScaleType;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Goes to ImageView directly, since this class's setScaleType only passes types on to the
		// attacher.
		super.setScaleType(ScaleType.MATRIX);
		attacher = new PhotoViewAttacher(this);
		// pendingScaleType has no initializer, so a value stored during the super constructor
		// survives; an initializer would run after super returns and wipe it.
		if (pendingScaleType != null) {
			attacher.setScaleType(pendingScaleType);
			pendingScaleType = null;
		}
	}

	/**
	 * Replaces the attacher; the one replaced lets go of this view.
	 */
	protected void setAttacher(PhotoViewAttacher newAttacher) {
		// Carries the old attacher's scale type to the new one so a swap does not change how the
		// picture is fitted.
		if (attacher != null && attacher != newAttacher) {
			ScaleType type = attacher.getScaleType();
			attacher.cleanup();
			newAttacher.setScaleType(type);
		}
		attacher = newAttacher;
	}

	@Override
	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		attacher.setOnPhotoTapListener(listener);
	}

	@Override
	public Bitmap getVisibleRectangleBitmap() {
		return attacher.getVisibleRectangleBitmap();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (attacher != null) {
			attacher.setScaleType(scaleType);
		} else {
			pendingScaleType = scaleType;
		}
	}

	@Override
	public ScaleType getScaleType() {
		return attacher != null ? attacher.getScaleType() : super.getScaleType();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// The attacher refits right after the new drawable is set, which also drops any zoom;
		// during the super constructor the attacher is null and its own constructor does the first
		// fit.
		super.setImageDrawable(drawable);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		attacher.longClickListener = l;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-registers the layout listener that cleanup removed on detach.
		if (attacher != null) {
			attacher.attach();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		attacher.cleanup();
		super.onDetachedFromWindow();
	}
}
