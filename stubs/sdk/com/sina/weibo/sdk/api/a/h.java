// Stand-in for Sina Weibo's share API com.sina.weibo.sdk.api.a.h (IWeiboShareAPI); no Weibo app
// here. d() registerApp; a(request) sendRequest: the share is made at once and its response (code
// 0, ok) is handed on the main thread to the calling context when it is the response handler
// (g.b_2), as the Weibo app's reply would be; a(intent, handler) handleWeiboResponse hands over
// a response carried by an intent (extras _weibo_resp_errcode / _weibo_resp_errstr /
// _weibo_transaction) and says whether there was one.
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class h {
    private final Context context;
    private boolean registered;

    h(Context context, String appKey) {
        this.context = context;
    }

    /** registerApp. */
    public boolean d() {
        registered = true;
        return true;
    }

    /** handleWeiboResponse. */
    public boolean a(Intent intent, g.b_2 handler) {
        if (intent == null || handler == null || !intent.hasExtra("_weibo_resp_errcode")) {
            return false;
        }
        handler.a(response(intent.getStringExtra("_weibo_transaction"),
                intent.getIntExtra("_weibo_resp_errcode", 2), intent.getStringExtra("_weibo_resp_errstr")));
        return true;
    }

    /** sendRequest. */
    public boolean a(final n request) {
        if (!registered || request == null || request.c == null) {
            return false;
        }
        if (context instanceof g.b_2) {
            final g.b_2 handler = (g.b_2) context;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.a(response(request.a, 0, "ok"));
                }
            });
        }
        return true;
    }

    private static d response(String transaction, int code, String message) {
        d response = new d();
        response.a = transaction;
        response.b = code;
        response.c = message;
        return response;
    }
}
