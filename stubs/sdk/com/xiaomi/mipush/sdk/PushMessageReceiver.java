// Stand-in for Xiaomi push's receiver base com.xiaomi.mipush.sdk.PushMessageReceiver: turns the
// broadcasts MiPushClient sends into a(context, f) (message) or a(context, e) (command result).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!MiPushClient.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Serializable payload = intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE);
        if (payload instanceof f) {
            a(context, (f) payload);
        } else if (payload instanceof e) {
            a(context, (e) payload);
        }
    }

    /** A pushed message arrived. */
    public void a(Context context, f message) {
    }

    /** A command (e.g. "register") finished. */
    public void a(Context context, e commandResult) {
    }
}
