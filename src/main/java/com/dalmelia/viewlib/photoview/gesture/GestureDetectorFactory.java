/*
 * Chooses a detector from the running SDK level: the single-pointer one below Eclair, the
 * multi-pointer one below Froyo, and the scaling one otherwise. It attaches the given listener
 * before returning the detector.
 */
package com.dalmelia.viewlib.photoview.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {
	
	/**
     * 创建手势检测器
     */
    public static IGestureDetector create(Context context, OnGestureListener listener) {
    	int sdkVersion = Build.VERSION.SDK_INT;
        IGestureDetector detector = null;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
        	detector = new CupcakeGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
        	detector = new EclairGestureDetector(context);
        } else {
        	detector = new FroyoGestureDetector(context);
        }
        
        // Every branch assigns a detector, so the listener is always set on a non-null object.
        detector.setOnGestureListener(listener);
        return detector;
    }

}
