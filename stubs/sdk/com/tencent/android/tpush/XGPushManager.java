// Stand-in for Tencent XG push's client com.tencent.android.tpush.XGPushManager (no XG server here).
// registerPush(Context) hands the app a device token the way the XG service does: a broadcast to
// the app's receivers that extend XGPushBaseReceiver (found in its manifest), which turns it into
// onRegisterResult(context, 0, result) on the main thread. The token (40 hex digits) is made once
// per install and kept in the app's preferences.
// Server side, for tests: deliverTextMessage(context, content, customContent) sends a pass-through
// message the same way; it reaches onTextMessage.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

public class XGPushManager {
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    private static final AtomicInteger INSTALLS = new AtomicInteger();

    public static void registerPush(Context context) {
        Context app = appContext(context);
        SharedPreferences prefs = app.getSharedPreferences("xg_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = sha1(app.getPackageName() + "#" + INSTALLS.incrementAndGet() + "#" + System.nanoTime());
            prefs.edit().putString("token", token).commit();
        }
        Intent intent = new Intent(ACTION_FEEDBACK);
        intent.putExtra("errorCode", 0);
        intent.putExtra("token", token);
        send(app, intent);
    }

    /** Stand-in only: what the XG server does when a pass-through message is pushed. */
    public static void deliverTextMessage(Context context, String content, String customContent) {
        Intent intent = new Intent(ACTION_PUSH_MESSAGE);
        intent.putExtra("content", content);
        intent.putExtra("custom_content", customContent);
        send(appContext(context), intent);
    }

    /** Sends to each manifest receiver extending XGPushBaseReceiver; to the package if none. */
    private static void send(Context app, Intent intent) {
        boolean sent = false;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_RECEIVERS);
            if (info.receivers != null) {
                for (ActivityInfo receiver : info.receivers) {
                    if (extendsBase(app, receiver.name)) {
                        app.sendBroadcast(new Intent(intent).setClassName(app, receiver.name));
                        sent = true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // fall through to the package-wide broadcast
        }
        if (!sent) {
            app.sendBroadcast(new Intent(intent).setPackage(app.getPackageName()));
        }
    }

    private static boolean extendsBase(Context app, String className) {
        try {
            return XGPushBaseReceiver.class.isAssignableFrom(
                    Class.forName(className, false, app.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
