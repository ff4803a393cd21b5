// Stand-in for Xiaomi push's client com.xiaomi.mipush.sdk.MiPushClient (no MiPush server here).
// module/pushmodule/PushRegistrar calls registerPush at the app's start. registerPush hands
// the app a regId the way the MiPush service does: a broadcast to the app's receivers that extend
// PushMessageReceiver (found in its manifest), which becomes onCommandResult on the main thread with
// command "register", arguments [regId] and result code 0. The regId is made once per install
// from the app id and kept in the app's preferences.
// Server side, for tests: deliverMessage(context, content, extra) pushes a message; it reaches
// onReceiveMessage with getContent() == content and getExtraJson() == extra.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

public class MiPushClient {
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_MESSAGE = "key_message";
    private static final AtomicInteger INSTALLS = new AtomicInteger();

    /**
     * appKey is ignored here, while MiPush sends it together with appId to authenticate the
     * registration.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        Context app = appContext(context);
        SharedPreferences prefs = app.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId_" + appId, null);
        if (regId == null) {
            regId = digest(appId + "#" + INSTALLS.incrementAndGet() + "#" + System.nanoTime());
            prefs.edit().putString("regId_" + appId, regId).commit();
        }
        // The result code is always 0 here, while MiPush reports a non-zero code and no regId when
        // registration fails.
        send(app, new MiPushCommandMessage("register", Collections.singletonList(regId), 0L));
    }

    /** Stand-in only: what the MiPush server does when a message is pushed to this device. */
    public static void deliverMessage(Context context, String content, String extra) {
        send(appContext(context), new MiPushMessage(content, extra));
    }

    /** Sends to each manifest receiver extending PushMessageReceiver; to the package if none. */
    private static void send(Context app, java.io.Serializable payload) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).putExtra(EXTRA_MESSAGE, payload);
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
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall through to the package-wide broadcast
        }
        if (!sent) {
            app.sendBroadcast(new Intent(intent).setPackage(app.getPackageName()));
        }
    }

    private static boolean extendsBase(Context app, String className) {
        try {
            return PushMessageReceiver.class.isAssignableFrom(
                    Class.forName(className, false, app.getClassLoader()));
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP
                    | android.util.Base64.NO_PADDING | android.util.Base64.URL_SAFE);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
