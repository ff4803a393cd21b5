package com.dalmelia.zmgm.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.util.CacheStore;
import com.dalmelia.zmgm.util.ToastUtil;

import java.util.List;

public class ImageGroup extends LinearLayout {

	private ImageModule imageLoader;
	private List<String> imageUrls;
	private int screenWidth = 0;

	public ImageGroup(Context context) {
		super(context);
		this.init();
	}

	public ImageGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ImageGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	/**
	 * screenWidth is read from CacheStore once, at construction. The image loader comes from
	 * ServiceLocator.
	 */
	private void init() {
		screenWidth = CacheStore.getInt("screenWidth");
		imageLoader = ServiceLocator
				.getService(ImageModule.class);
	}

	/**
	 * A null list is ignored and keeps the earlier state; otherwise the earlier images are removed.
	 * One URL gets the single layout; two or four share a layout; every other count, including
	 * zero, goes to layoutMultiple.
	 */
	public void setData(List<String> imageUrls) {
		if (imageUrls != null) {
			this.imageUrls = imageUrls;
			removeAllViews();
			if (imageUrls.size() == 1) {
				layoutSingle();
			} else if (imageUrls.size() == 2 || imageUrls.size() == 4) {
				layoutTwoOrFour();
			} else {
				layoutMultiple();
			}
		}
	}

	private void layoutMultiple() {

	}

	private void layoutTwoOrFour() {

	}

	/**
	 * Adds the one child; setData has already removed the earlier ones.
	 */
	private void layoutSingle() {
		ImageView singleImg = new ImageView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		singleImg.setLayoutParams(params);
		// The displayed height is capped at 160dp, converted to pixels.
		singleImg.setMaxHeight(ToastUtil.dpToPx(160));
		imageLoader.displayImage(singleImg, imageUrls.get(0));
		addView(singleImg);
		invalidate();
		requestLayout();
	}

}
