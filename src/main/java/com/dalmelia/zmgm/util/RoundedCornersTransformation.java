/*
 * Rounds a loaded bitmap's corners for PicassoImageLoader, using the radius of the Request it was
 * built from. Picasso runs it on the loaded bitmap before showing it.
 */
package com.dalmelia.zmgm.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

class RoundedCornersTransformation implements Transformation {
    final PicassoImageLoader.Request request;

    RoundedCornersTransformation(PicassoImageLoader.Request request) {
        this.request = request;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // The radius is read when Picasso calls transform, not when this object is built.
        return BitmapUtil.toRoundedCorners(bitmap, request.cornerRadius);
    }

    @Override
    public String key() {
        return "large";
    }
}
