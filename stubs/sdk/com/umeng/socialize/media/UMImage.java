// Stand-in for Umeng social's share image com.umeng.socialize.media.UMImage (a drawable or a URL).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String source;

    /**
     * This only records the resource id as text, while Umeng's UMImage reads the drawable itself
     * as the image to share.
     */
    public UMImage(Context context, int resId) {
        this.source = "res:" + resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }
}
