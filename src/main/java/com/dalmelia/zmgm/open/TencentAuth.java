/*
 * Runs Tencent SDK login through static state. login creates the Tencent instance, stores the
 * caller's callback and starts the login, and the private listener relays cancel, error and
 * completion to that callback. onActivityResult passes activity results to that instance once it
 * exists, and the hosting activity has to call it.
 */
package com.dalmelia.zmgm.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class TencentAuth {

    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static Tencent tencent;
    /**
     * These static fields are shared by all callers, so a second login replaces the callback that
     * the first login would have reached.
     */
    private static TencentAuthListener listener;
    private static TencentAuthCallback callback;

    public static void login(Activity activity,TencentAuthCallback callback){
        TencentAuth.tencent = Tencent.createInstance(APP_ID,activity.getApplicationContext());
        TencentAuth.listener = new TencentAuthListener();
        TencentAuth.callback = callback;
        TencentAuth.tencent.login(activity,"all",TencentAuth.listener);
    }

    /**
     * Instance method that works on the static Tencent object; before any login it does nothing.
     */
    public void logout(Context context){
        if (tencent != null){
            tencent.logout(context);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if (tencent != null){
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static Tencent getTencent(){
        return tencent;
    }

    private static class TencentAuthListener implements IUiListener {

        @Override
        public void onCancel() {
            callback.onCancel();
        }

        @Override
        public void onComplete(Object o) {
            callback.onComplete(o);
        }

        @Override
        public void onError(UiError uiError) {
            callback.onError(uiError);
        }
    }

    public static interface TencentAuthCallback {
        public void onCancel();

        public void onError(UiError uiError);

        public void onComplete(Object o);
    }
}
