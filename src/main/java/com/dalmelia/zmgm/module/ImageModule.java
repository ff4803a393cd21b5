/*
 * Wraps the ImageLoader singleton behind four prepared DisplayImageOptions sets. initImageLoader
 * builds the sets and configures the loader, and it must run before any display call, since until
 * then the option fields are null. Each display method only picks a set and hands the URL and
 * target to ImageLoader, which loads asynchronously. stopLoading and resumeLoading pause and
 * resume that one shared loader for every caller.
 */
package com.dalmelia.zmgm.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading over Universal-Image-Loader (drawable://, file://, content://, assets:// and http URLs).
 */
public class ImageModule extends BaseModule {

	private DisplayImageOptions defaultOptions;
	private DisplayImageOptions fastOptions;
	private DisplayImageOptions circleOptions;
	private DisplayImageOptions circleCachedOptions;

	public void initImageLoader(Context context) {
		// RGB_565 stores two bytes per pixel instead of four, so a 1000 by 1000 image takes about
		// 2 MB instead of 4 MB.
		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// No disk cache: images shown this way are kept only in memory and fetched again once
		// evicted.
		fastOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		// No caching at all, so every call loads the image again.
		circleOptions = new DisplayImageOptions.Builder().displayer(new CircleBitmapDisplayer()).build();
		circleCachedOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new CircleBitmapDisplayer()).build();
		// The application context avoids keeping an activity alive, and defaultOptions becomes the
		// set used when a call passes none.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions).build();
		ImageLoader.getInstance().init(config);
	}

	public void displayImage(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, defaultOptions);
	}

	public void displayImage(ImageAware imageAware, String url) {
		ImageLoader.getInstance().displayImage(url, imageAware, defaultOptions);
	}

	/**
	 * Memory cache only, decoded to the view's size.
	 */
	public void displayImageFast(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, fastOptions);
	}

	public void displayImageFast(ImageAware imageAware, String url) {
		ImageLoader.getInstance().displayImage(url, imageAware, fastOptions);
	}

	public void displayCircleImage(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, circleOptions);
	}

	public void displayCircleImageCached(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, circleCachedOptions);
	}

	public void displayImageWithListener(ImageView imageView, String url, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, imageView, defaultOptions, listener);
	}

	public void resumeLoading() {
		ImageLoader.getInstance().resume();
	}

	/**
	 * Pauses rather than cancels: queued loads wait until resumeLoading runs.
	 */
	public void stopLoading() {
		ImageLoader.getInstance().pause();
	}
}
