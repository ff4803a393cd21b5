package com.dalmelia.zmgm.imagecache;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import java.lang.reflect.InvocationTargetException;

/**
 * Keys must be Strings and values Bitmaps; the overrides below cast without checking.
 */
public class ImageCache extends LruCache {

    protected static final String TAG = "KxImageCache";

    /**
     * Forwards entryRemoved(...) to onEntryRemoved so subclasses can override a named method.
     */
    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue,
                                Object newValue) {
        onEntryRemoved(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    /**
     * @param maxSize the maximum sum of the sizes of the Bitmaps in the cache
     */
    public ImageCache(int maxSize) {
        super(maxSize);
    }


    /**
     * 5 * 1024 * 1024 = 5,242,880, summed in the units sizeOfBitmap returns.
     */
    public static final int DEFAULT_MAX_SIZE = 5 * 1024 *1024;
    /**
     * Creates a new ImageCache using the default memory allowance.
     */
    public ImageCache() {
        super(DEFAULT_MAX_SIZE);
    }

    /**
     * Returns the size of the given Bitmap, in bytes.
     */
    protected int sizeOfBitmap(String key, Bitmap value) {
        return getBitmapSize(value);
    }

    /**
     * Called when an entry is removed from the cache.
     * @param evicted Whether the item is being evicted to make room for
     * another entry (true), or whether the entry is being explicitly removed
     * from the cache (false)?
     * @param key The key removed.
     * @param oldValue The value that was previously stored for the given key
     * @param newValue The value that was inserted into the cache with a key,
     * or null if the given key was explicitly removed.
     */
    protected void onEntryRemoved(boolean evicted, String key,
                                  Bitmap oldValue, Bitmap newValue) {
        // Overrides should call super so that super.entryRemoved still runs.
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    /**
     * 获取位图所在内存区域大小，API LEVEL 12及之后支持
     *
	 * @param bitmap 位图
     * @return 字节数
     */
    private int getBitmapSize(Bitmap bitmap) {
        // Any reflection failure falls through to the row-based size below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            try {
                return (Integer) Bitmap.class.getMethod("getByteCount").invoke(bitmap);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Row bytes times height, e.g. 400 bytes per row × 300 rows = 120,000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 清理缓存并调用GC
     */
    public void clearCache() {
        evictAll();
        // gc() only requests a collection; it may not run at once.
        System.gc();
    }


}
