// Stand-in for Umeng push's agent com.umeng.message.PushAgent: getInstance(Context) gets it,
// onAppStart() has nothing to do here (the app keeps no Umeng device token).
// Server side, for tests: deliverMessage(body) hands a pushed message to the app's services that
// extend UmengBaseIntentService (found in its manifest) as the "body" extra, the way Umeng's
// push process starts them.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new PushAgent(app != null ? app : context);
    }

    public void onAppStart() {
    }

    /** Stand-in only: what Umeng's push process does when a message arrives. */
    public void deliverMessage(String body) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
            if (info.services == null) {
                return;
            }
            for (ServiceInfo service : info.services) {
                Class<?> type;
                try {
                    type = Class.forName(service.name, false, context.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (UmengBaseIntentService.class.isAssignableFrom(type)) {
                    context.startService(new Intent().setClassName(context, service.name)
                            .putExtra("body", body));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package, no services
        }
    }
}
