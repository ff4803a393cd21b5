// Stand-in for Umeng's update agent com.umeng.update.c (UmengUpdateAgent; the app also calls it as
// UmengUpdateAgent.showUpdateDialog, mended to this name). There is no update server: every check
// (c(Context) update, b(Context) forceUpdate) answers the listener on the main thread with status
// 1, "no newer version", and an UpdateResponse carrying the installed version.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class c {
    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;

    /** update. */
    public static void c(Context context) {
        check(context);
    }

    /** setUpdateAutoPopup. */
    public static void c(boolean popup) {
        autoPopup = popup;
    }

    /** setUpdateListener. */
    public static void a(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** forceUpdate. */
    public static void b(Context context) {
        check(context);
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        Log.i("UmengUpdateAgent", "no update to show: " + response);
    }

    private static void check(Context context) {
        final UmengUpdateListener target = listener;
        if (target == null) {
            return;
        }
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // unknown version
        }
        final UpdateResponse response = new UpdateResponse(false, version);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUpdateReturned(1, response);
            }
        });
    }
}
