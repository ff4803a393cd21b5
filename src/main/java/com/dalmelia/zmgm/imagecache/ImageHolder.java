/*
 * Image target for Universal Image Loader whose reported width and height can be forced; a forced
 * value of 0, the default, defers to the wrapped view's own size.
 */
package com.dalmelia.zmgm.imagecache;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageHolder extends ImageViewAware {

	private int forcedWidth;
	private int forcedHeight;

	public ImageHolder(ImageView imageView) {
		super(imageView);
	}

	@Override
	public int getWidth() {
		return this.forcedWidth == 0 ? super.getWidth() : forcedWidth;
	}

	@Override
	public int getHeight() {
		return this.forcedHeight == 0 ? super.getHeight() : forcedHeight;
	}

	public void setWidth(int forcedWidth) {
		this.forcedWidth = forcedWidth;
	}

	public void setHeight(int forcedHeight) {
		this.forcedHeight = forcedHeight;
	}
}
