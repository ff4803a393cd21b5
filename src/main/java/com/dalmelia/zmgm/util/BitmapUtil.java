/*
 * Loads, samples, crops, rounds and saves Android bitmaps. The sampled decoders measure the image
 * first, then decode at a reduced sample size. The loadMiddle methods chain that decode with a
 * center crop to the requested size and keep the result in a lazily created static ImageCache.
 * toRoundedCorners and its scale helpers recycle the bitmaps they are given, so a caller must not
 * use a source bitmap after passing it in.
 */
package com.dalmelia.zmgm.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.imagecache.ImageCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 對圖片 簡單的包裝 實际是对 cache和读取 在做处理
 *
 */
public class BitmapUtil {
	
    /**
     * Returns 1 when the image fits both bounds; otherwise returns the smaller of the rounded-up
     * height and width ratios. Example: 4000x3000 for a 1000x1000 request gives widthRatio 4 and
     * heightRatio 3, so the result is 3.
     */
    public static int calculateSampleSize(int width, int height, int reqWidth,
            int reqHeight) {
    	int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = (int) Math.ceil( (float)height / (float) reqHeight);
            final int widthRatio = (int) Math.ceil( (float)width / (float) reqWidth);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return sampleSize;
    }
    
    public static Bitmap decodeSampledResource(Resources res, int resId,
            int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // No pixel memory is allocated in this pass, so even a very large image can be measured
        // before the sample size is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight,
                reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
    
    public static Bitmap decodeSampledFile(String path,
            int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // For a path that cannot be decoded, the second decodeFile call returns null;
        // loadMiddleFromFile relies on that check.
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight,
                reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
    
    /**
     * Uses the ImageView's laid-out width and height, which are 0 until the view has been measured
     * and laid out.
     */
    public static Bitmap cropToView(ImageView imageView, Bitmap bitmap) {
    	int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();

        return centerCrop(viewWidth, viewHeight, bitmap);
    }
    
    /**
     * Cuts a width x height window from the middle of the bitmap. The bitmap must be at least that
     * large on both axes, or createBitmap throws. Example: 1200x900 cropped to 600x600 gives
     * leftOffset 300 and topOffset 150.
     */
    public static Bitmap centerCrop(int width, int height, Bitmap bitmap) {
        int cropWidth = width;
        int cropHeight = height;

        int leftOffset = 0;
        int topOffset = 0;

        if (bitmap.getHeight() > cropHeight) {
            topOffset = Math.round((bitmap.getHeight() - cropHeight) / 2f);
        }
        if (bitmap.getWidth() > cropWidth) {
            leftOffset = Math.round((bitmap.getWidth() - cropWidth) / 2f);
        }

        return Bitmap.createBitmap(bitmap, leftOffset, topOffset, cropWidth, cropHeight);
    }
    
    
    
	/**
	 * Created on first use by either loadMiddle method and shared by both.
	 */
	public static ImageCache cache;
    
    public static Bitmap loadMiddleFromFile(String path , int reqWidth, int reqHeight) {
        if (cache == null) {
			cache = new ImageCache();
		}
        // The key holds only the path and the suffix, not the requested size. A later call for the
        // same path with other dimensions therefore returns the bitmap cropped at the first call's
        // size.
        String key = path + Constants.MIDDLE_SUFFIX;
        Bitmap src = (Bitmap) cache.get(key);
        if (src == null) {
        	src = decodeSampledFile(path, reqWidth, reqHeight);
        	// A failed decode returns null without caching anything, so the next call tries the
        	// decode again.
        	if (src == null) {
        		return null;
        	}
        	src = centerCrop(reqWidth, reqHeight, src);
        	cache.put(key, src);
		}
        return src;
    }
    
    public static Bitmap loadMiddleFromResource(Resources res , int resId , int reqWidth, int reqHeight) {
        if (cache == null) {
			cache = new ImageCache();
		}
        // Same caching rule as for files, keyed by the numeric resource id in the same cache.
        String key = resId + Constants.MIDDLE_SUFFIX;
        Bitmap src = (Bitmap) cache.get(key);
        if (src == null) {
        	src = decodeSampledResource(res,resId, reqWidth, reqHeight);
        	src = centerCrop(reqWidth,reqHeight, src);
        	cache.put(key, src);
		}
        return src;
    }

    
    
	/**
	 * Throws FileNotFoundException before any decoding when the path cannot be opened.
	 */
	public static Bitmap decodeFileStream(String fileNames) throws FileNotFoundException {
	    return BitmapFactory.decodeStream(new FileInputStream(fileNames));
	}
	
	
	/**
	 * 保存bitmap到本地
	 * @param bmp bitamp
	 * @param filename 文件名  保存在缓存目录下
	 * @return 返回路径 不存在返回 String.empty
	 */
	public static String saveBitmap(final Bitmap bmp, String filename) {
		// Writes a JPEG at quality 100 to FileUtils.getCachePath() + filename and returns that
		// full path. Returns "" when the file cannot be created or opened, or when compress
		// reports failure.
		Bitmap.CompressFormat fmt = Bitmap.CompressFormat.JPEG;
		
		File crop_file = new File(FileUtils.getCachePath()
				+ filename);
		FileOutputStream outputStream = null;
		try {
			// Deleting before createNewFile means an earlier save under the same name is replaced,
			// not appended to.
			if (crop_file.exists()) {
				crop_file.delete();
			}
			crop_file.createNewFile();
			outputStream = new FileOutputStream(FileUtils.getCachePath()
					+ filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			
			return "";
		}

		if (bmp.compress(fmt, 100, outputStream)) {
			return FileUtils.getCachePath() + filename;
		}
		
		return "";
	}
	

	
	/**
	 * Produces a 2*radius square bitmap. It draws a rounded rectangle whose corner radius equals
	 * radius, which makes a full circle, then draws the source with SRC_IN so only pixels inside
	 * the circle remain. Example: radius 50 with a 300x200 source scales width by 100/300 and
	 * height by 100/200, giving 100x100, so the aspect ratio is not kept.
	 */
	public static Bitmap toRoundedCorners( Bitmap srcBitmap, int radius) {
			final Bitmap output = Bitmap.createBitmap(radius*2, radius*2,
	                Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(output);
	
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, radius*2, radius*2);
			final RectF rectF = new RectF(rect);
			final float roundPx =  radius;

			paint.setAntiAlias(true);
			// Clearing to fully transparent is what leaves everything outside the circle
			// transparent once SRC_IN is applied.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			
			
			// Each axis is brought to 2*radius separately, first shrinking whatever is larger,
			// then stretching whatever is smaller.
			if(srcBitmap.getWidth()>radius*2) {
				srcBitmap = scaleWidth(srcBitmap, (float)radius*2/srcBitmap.getWidth());
			}
			if(srcBitmap.getHeight()>radius*2) {
				srcBitmap = scaleHeight(srcBitmap, (float)radius*2/srcBitmap.getHeight());
			}
			
			if(srcBitmap.getWidth()<radius*2) {
				srcBitmap = scaleWidth(srcBitmap, (float)radius*2/srcBitmap.getWidth());
			}
			if(srcBitmap.getHeight()<radius*2) {
				srcBitmap = scaleHeight(srcBitmap, (float)radius*2/srcBitmap.getHeight());
			}
			 
			canvas.drawBitmap(srcBitmap, rect, rect, paint);
	
			// Recycles the scaled copy, or the caller's bitmap when no scaling happened; any
			// scaling step has already recycled the caller's original.
			srcBitmap.recycle();
			 
			return output ;
		}

	/**
	 * Stretches only the horizontal axis by radio through a matrix and recycles the input, so
	 * callers must switch to the returned bitmap.
	 */
	private static Bitmap scaleWidth( Bitmap bitmap , float radio) {
		Matrix matrix = new Matrix();
		matrix.postScale(radio , 1f );
		Bitmap dstbmp = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		bitmap.recycle();
		return dstbmp;
	}
	
	/**
	 * Vertical counterpart of scaleWidth, with the same rule that the input is recycled.
	 */
	private static Bitmap scaleHeight( Bitmap bitmap ,float radio) {
		Matrix matrix = new Matrix();
		matrix.postScale(1f, radio);
		Bitmap dstbmp = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		bitmap.recycle();
		return dstbmp;
	} 

}
