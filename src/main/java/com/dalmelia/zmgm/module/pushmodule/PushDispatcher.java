/*
 * Single shared entry point for push text. handleMessage parses a JSON string into a PushProtocol
 * with fastjson and passes it to dispatch, which forwards it to the PushNotifier singleton.
 */
package com.dalmelia.zmgm.module.pushmodule;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmelia.zmgm.http.protocol.PushProtocol;

public class PushDispatcher {

    public static int NOTIFY_MODE = 1;
    public static int PASSTHROUGH_MODE = 2;
    private static PushDispatcher INSTANCE = new PushDispatcher();

    private PushDispatcher(){}

    public static PushDispatcher getInstance(){
        return INSTANCE;
    }

    public void handleMessage(Context context,String message) {
        // The message must be a JSON object whose fields map onto PushProtocol, and parsing
        // finishes before any notification work starts.
        PushProtocol protocol = JSON.parseObject(message,PushProtocol.class);
        dispatch(context,protocol);
    }

    /**
     * 交由PushNotifier显示通知
     */
    public void dispatch(Context context,PushProtocol protocol) {
        PushNotifier.getInstance().showNotification(context,protocol);
    }
}
