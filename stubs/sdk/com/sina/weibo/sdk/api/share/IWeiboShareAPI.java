// Stand-in for Sina Weibo's share API com.sina.weibo.sdk.api.share.IWeiboShareAPI; no Weibo app
// here. sendRequest(request): the share is made at once and its response (code 0, ok) is handed
// on the main thread to the calling context when it is the response handler
// (IWeiboHandler.Response), as the Weibo app's reply would be; handleWeiboResponse(intent,
// handler) hands over a response carried by an intent (extras _weibo_resp_errcode /
// _weibo_resp_errstr / _weibo_transaction) and says whether there was one.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IWeiboShareAPI {
    private final Context context;
    private boolean registered;

    /**
     * The app key is dropped here, while the SDK registers the app with it.
     */
    IWeiboShareAPI(Context context, String appKey) {
        this.context = context;
    }

    /**
     * This always returns true, since no Weibo client is looked for. The SDK's registerApp
     * registers with the installed Weibo app and can return false.
     */
    public boolean registerApp() {
        registered = true;
        return true;
    }

    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra("_weibo_resp_errcode")) {
            return false;
        }
        handler.onResponse(response(intent.getStringExtra("_weibo_transaction"),
                intent.getIntExtra("_weibo_resp_errcode", 2), intent.getStringExtra("_weibo_resp_errstr")));
        return true;
    }

    public boolean sendRequest(final SendMessageToWeiboRequest request) {
        if (!registered || request == null || request.message == null) {
            return false;
        }
        if (context instanceof IWeiboHandler.Response) {
            final IWeiboHandler.Response handler = (IWeiboHandler.Response) context;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResponse(response(request.transaction, 0, "ok"));
                }
            });
        }
        return true;
    }

    private static BaseResponse response(String transaction, int code, String message) {
        BaseResponse response = new BaseResponse();
        response.transaction = transaction;
        response.errCode = code;
        response.errMsg = message;
        return response;
    }
}
