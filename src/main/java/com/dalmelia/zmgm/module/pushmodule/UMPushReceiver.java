/*
 * Umeng message service that takes the "body" extra of each incoming message as JSON text and
 * passes it to PushDispatcher before the base class handles the message.
 */
package com.dalmelia.zmgm.module.pushmodule;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;

public class UMPushReceiver extends UmengBaseIntentService{

    @Override
    protected void onMessage(Context context, Intent intent) {
        String data = intent.getStringExtra("body");
        PushDispatcher.getInstance().handleMessage(context,data);
        super.onMessage(context, intent);
    }
}
