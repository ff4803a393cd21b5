package com.dalmelia.zmgm.module.pushmodule;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;
import com.dalmelia.zmgm.module.BaseModule;

public class PushRegistrar extends BaseModule{

    @Override
    public Object init(Context context) {
        return registerPush(context);
    }

    /**
     * Push registration runs before the base init, whose result is returned cast to Void.
     */
    public Void registerPush(Context context) {
        XGPushManager.registerPush(context);
        return (Void)super.init(context);
    }

}
