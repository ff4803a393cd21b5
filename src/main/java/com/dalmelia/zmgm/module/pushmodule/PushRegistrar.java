/*
 * Module whose init registers the device with the Tencent XG and Xiaomi MiPush services, then runs
 * the BaseModule init and returns that result cast to Void.
 */
package com.dalmelia.zmgm.module.pushmodule;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.dalmelia.zmgm.module.BaseModule;

public class PushRegistrar extends BaseModule{

    @Override
    public Object init(Context context) {
        return registerPush(context);
    }

    public Void registerPush(Context context) {
        XGPushManager.registerPush(context);
        MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        return (Void)super.init(context);
    }

}
