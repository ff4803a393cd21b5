/*
 * Rewrites an image URL by dropping its query string and appending imageView2 resize parameters: a
 * width equal to the cached screenWidth, or a square of a given size or of a fraction of that
 * width.
 */
package com.dalmelia.zmgm.util;

public class ImageUrls {

    public static String withScreenWidth(String originalUrl) {
        int targetWidth = CacheStore.getInt("screenWidth");
        // Only the text before the first "?" is kept; example: "pic.jpg?x=1" with screenWidth 1080
        // becomes "pic.jpg?imageView2/0/w/1080".
        originalUrl = originalUrl.split("\\?")[0];
        return originalUrl + "?imageView2/0/w/" + targetWidth;
    }

    public static String withSquareThumbnail(int size, String originalUrl) {
        originalUrl = originalUrl.split("\\?")[0];
        return originalUrl + "?imageView2/3/w/" + size + "/h/" + size + "/q/30";
    }

    public static String withScreenFraction(int fraction, String originalUrl) {
        // Example: screenWidth 1080 and fraction 3 give a 360 by 360 square; integer division
        // drops any remainder, and a fraction of 0 throws ArithmeticException.
        int size = CacheStore.getInt("screenWidth") / fraction;
        originalUrl = originalUrl.split("\\?")[0];
        return originalUrl + "?imageView2/3/w/" + size + "/h/" + size + "/q/30";
    }

}
