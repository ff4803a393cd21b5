/*
 * Wraps one process-wide Picasso instance behind a small builder. load creates a Request holding
 * the URL. square, resize, scaleDown and fitScreenWidth rewrite that URL through ImageUrls, while
 * resize, error and roundCorners also set local options. into turns the gathered state into a
 * Picasso request and starts the load into the ImageView.
 */
package com.dalmelia.zmgm.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dalmelia.zmgm.R;

public class PicassoImageLoader {
    /**
     * Created lazily on the first getInstance and never replaced after that.
     */
    private static PicassoImageLoader instance;
    private Picasso picasso;

    /**
     * The first call binds the Picasso instance to ToastUtil.getContext() for the rest of the
     * process.
     */
    public static PicassoImageLoader getInstance() {
        if (instance == null) {
            instance = new PicassoImageLoader(ToastUtil.getContext());
        }
        return instance;
    }


    private PicassoImageLoader(Context context) {
        this.picasso = Picasso.with(context);
    }


    /**
     * Nothing is fetched until into. Each builder call before that may rewrite url.
     */
    public Request load(String url) {
        return new Request(picasso, url);
    }

    public class Request {
        /**
         * The current URL; every URL helper replaces it with the rewritten one.
         */
        private String url;
        private Picasso picasso;
        /**
         * Set by resize and scaleDown; while it is false no local resize is requested.
         */
        private boolean resize;
        private int width;
        private int height;
        private int errorResId;
        /**
         * Package-private so RoundedCornersTransformation can read it; 0 means no rounding.
         */
        int cornerRadius = 0;
        public Request(Picasso picasso, String url) {
            this.picasso = picasso;
            this.url = url;
        }

        public void into(ImageView imageView) {
            // A new RequestCreator is made on each into call, so one Request can be loaded into
            // several views.
            RequestCreator creator = picasso.load(url);
            // A local resize happens only after resize() or scaleDown(). square() and
            // fitScreenWidth() change the URL alone.
            if (resize) {
                creator.resize(width, height);
            }
            if (errorResId > 0) {
                creator.error(R.drawable.icon_header_default);
            }
            if (cornerRadius > 0) {
                // The transformation reads cornerRadius from this Request when Picasso runs it.
                creator.transform(new RoundedCornersTransformation(this));
            }
            // Picasso loads asynchronously and sets the image on the view once it is ready.
            creator.into(imageView);
        }

        public Request roundCorners(int radius) {
            this.cornerRadius = radius;
            return this;
        }

        /**
         * Each URL helper replaces the earlier query, so among square, resize, scaleDown and
         * fitScreenWidth the last call decides the URL.
         */
        public Request square(int size) {
            // Example: square(200) rewrites the URL for a size of 200 but sets no local resize.
            url = ImageUrls.withSquareThumbnail(size, url);
            return this;
        }

        public Request resize(int width, int height) {
            this.width = width;
            this.height = height;
            this.resize = true;
            // The requested thumbnail is square at width; height only reaches the local resize.
            url = ImageUrls.withSquareThumbnail(width, url);
            return this;
        }

        public Request scaleDown(int fraction) {
            // Reads the screen width saved under screenWidth, which is 0 if it was never saved,
            // giving a width of 0.
            this.width = CacheStore.getInt("screenWidth") / fraction;
            // Uses the height already set, which is 0 unless resize ran first. Example: a
            // screenWidth of 1080 with fraction 2 gives width 540.
            this.height = height / fraction;
            this.resize = true;
            url = ImageUrls.withScreenFraction(fraction, url);
            return this;
        }

        public Request fitScreenWidth() {
            url = ImageUrls.withScreenWidth(url);
            return this;
        }

        /**
         * Returns this so the calls can be chained.
         */
        public Request error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

    }
}
