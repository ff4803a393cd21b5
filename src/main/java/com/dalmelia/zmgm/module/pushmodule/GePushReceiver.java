/*
 * Reacts to push broadcasts by the integer "action" extra. Action 10001 decodes the byte payload
 * to a string and hands it to PushDispatcher, which parses it and shows it as a notification.
 * Action 10002 and all other actions have no further effect.
 */
package com.dalmelia.zmgm.module.pushmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class GePushReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            //接收透传消息
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The payload bytes are decoded with the platform default charset.
                    final String data = new String(payload);
                    Log.d("GetuiSdkDemo", "Got Payload:" + data);
                    PushDispatcher.getInstance().handleMessage(context,data);
                }
                break;
            //读取 clientid，结果未使用
            case 10002:
                bundle.getString("clientid");
                break;
            default:
                break;
        }
    }
}
