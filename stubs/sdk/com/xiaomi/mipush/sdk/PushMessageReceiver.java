// Stand-in for Xiaomi push's receiver base com.xiaomi.mipush.sdk.PushMessageReceiver: turns the
// broadcasts MiPushClient sends into onReceiveMessage or onCommandResult.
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
        if (payload instanceof MiPushMessage) {
            onReceiveMessage(context, (MiPushMessage) payload);
        } else if (payload instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) payload);
        }
    }

    /** A pushed message arrived. */
    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    /** A command (e.g. "register") finished. */
    public void onCommandResult(Context context, MiPushCommandMessage commandResult) {
    }
}
