/*
 * Photo page that stacks a full picture, a thumbnail above it and a centred progress bar.
 * setLoadImageUri shows the thumbnail. setPicImageUri loads the full picture through the
 * ImageModule, and when that load completes PicLoadingListener removes the thumbnail and bar and
 * reveals the picture. Taps on either photo go to one OnPhotoClickListener.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalmelia.viewlib.photoview.PhotoView;
import com.dalmelia.viewlib.photoview.PhotoViewAttacher;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.module.ImageModule;

/**
 * Page in a photo viewer: a thumbnail over the full picture, with a centred progress bar.
 */
public class PhotoPageView extends RelativeLayout implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Thumbnail shown while the full picture loads. It is added after picImage, so it draws on
     * top.
     */
    private PhotoView loadImage;

    /**
     * Full picture, kept invisible until its load completes.
     */
    private PhotoView picImage;

    /**
     * 单击
     */
    private OnPhotoClickListener photoClickListener;

    public OnPhotoClickListener getOnPhotoClickListener() {
        return photoClickListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.photoClickListener = onPhotoClickListener;
    }

    /**
     * Once the full picture loads, the thumbnail and progress bar are hidden and only the picture
     * is shown.
     */
    class PicLoadingListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // GONE takes the thumbnail and the bar out of the layout, leaving picImage as the only
            // photo shown.
            loadImage.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            picImage.setVisibility(VISIBLE);

        }
    }


    /**
     * 载入进度条
     */
    private ProgressBar progressBar;

    /**
     * Fetched from ServiceLocator in init, which every constructor calls, so the setters can use
     * it.
     */
    private ImageModule imageLoader;

    public PhotoPageView(Context context) {
        super(context);
        init();
    }

    public PhotoPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Asks to fill the parent. A parent that adds this view with its own params replaces
        // these.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams photoViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //初始化ImageView

        loadImage = new PhotoView(getContext());

        picImage = new PhotoView(getContext());

        // Both photos route their taps to onPhotoTap.
        loadImage.setOnPhotoTapListener(this);

        picImage.setOnPhotoTapListener(this);

        //设置photoView
        loadImage.setLayoutParams(photoViewParam);

        picImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        loadImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The children are added next. Later ones draw above earlier ones: picImage first, then
        // loadImage, then the progress bar.
        picImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        //添加大图ImageView
        addView(picImage);
        //添加小图ImageView
        addView(loadImage);
        //初始化进度条
        progressBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //添加进度条
        progressBar.setLayoutParams(param);
        // The rules go onto the params objects the views already hold, so centring applies at
        // layout even for the two photos added earlier.
        RelativeLayout.LayoutParams progressBarParam = (LayoutParams) progressBar.getLayoutParams();
        progressBarParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams picImageParam = (LayoutParams) picImage.getLayoutParams();
        picImageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams loadImageParam = (LayoutParams) loadImage.getLayoutParams();
        loadImageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar);
        imageLoader = ServiceLocator.getService(ImageModule.class);
        // The full picture stays hidden until its load completes.
        picImage.setVisibility(INVISIBLE);
    }

    public void setLoadImageUri(String uri) {
        imageLoader.displayImage(loadImage,uri);
    }

    public void setPicImageUri(String uri){

        // A new listener is made on each call, and its onLoadingComplete does the
        // thumbnail-to-picture swap.
        imageLoader.displayImageWithListener(picImage,uri,new PicLoadingListener());

    }

    /**
     * Whichever photo is tapped, only the no-argument onClick is called, and the coordinates are
     * dropped.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (photoClickListener != null) {
            photoClickListener.onClick();
        }
    }

    public interface OnPhotoClickListener {
        public void onClick();
    }
}
