/*
 * Waiting screen that closes itself in either of two ways. A "NetLoadingActivity_Finish" broadcast
 * closes it while it is open. If NetLoadingGate.finishRequested is already set when it is created,
 * it closes at once. Both paths reset the flag to false. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.module.NetLoadingGate;

/**
 * 网络加载等待界面
 * <p/>
 * 收到finish广播，或NetLoadingGate的finishRequested为true时，将自己finish掉
 */
public class NetLoadingActivity extends Activity {

    private BroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_loading);

        //普通注册
        registerFinishReceiver();

        //如果NetLoadingGate的finishRequested = true,直接finish掉
        if (NetLoadingGate.getInstance().finishRequested) {
            Log.d("receiver", "needFinish = true");
            // Resetting the flag means the request closes only this instance and not the next one
            // opened.
            NetLoadingGate.getInstance().finishRequested = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate. Every instance reaches onCreate first, so
        // the receiver field is set.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * 注册finishReceiver
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver();
        // The action string must match exactly the one the sender broadcasts.
        IntentFilter intentFilter = new IntentFilter("NetLoadingActivity_Finish");
        registerReceiver(finishReceiver, intentFilter);
    }

    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //NetLoadingGate的finishRequested置为false,并且finish掉
            Log.d("receiver", FinishReceiver.class.getSimpleName());
            NetLoadingGate.getInstance().finishRequested = false;
            finish();
        }
    }

}
