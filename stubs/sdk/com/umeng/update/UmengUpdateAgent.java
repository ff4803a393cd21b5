// Stand-in for Umeng's update agent com.umeng.update.UmengUpdateAgent. There is no update server:
// the latest published version is the system property "umeng.update.version". Every check
// (update, forceUpdate) compares it with the installed versionName and answers the
// listener on the main thread: status 0 with an UpdateResponse carrying that version when it is
// newer, else status 1, "no newer version". With auto popup on (the default), a newer version
// also shows the update dialog, as the agent does without the app's listener.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;

    public static void update(Context context) {
        check(context);
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void forceUpdate(Context context) {
        check(context);
    }

    /**
     * The dialog's only button just closes it, while Umeng's update dialog offers to download the
     * new version.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context).setTitle("发现新版本")
                .setMessage("最新版本 " + response.version).setPositiveButton("确定", null).show();
    }

    private static void check(final Context context) {
        final UmengUpdateListener target = listener;
        String installed = "0";
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // unknown version: any published one is newer
        }
        String latest = System.getProperty("umeng.update.version");
        final boolean newer = latest != null && isNewer(latest, installed);
        final UpdateResponse response = new UpdateResponse(newer, newer ? latest : installed);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (newer && autoPopup) {
                    showUpdateDialog(context, response);
                }
                if (target != null) {
                    // Only 0 or 1 ever reach the listener here, while Umeng's agent also reports 2
                    // (not on wifi) and 3 (timeout).
                    target.onUpdateReturned(newer ? 0 : 1, response);
                }
            }
        });
    }

    /** Compares dotted version numbers part by part, "1.0.10" after "1.0.9". */
    private static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
