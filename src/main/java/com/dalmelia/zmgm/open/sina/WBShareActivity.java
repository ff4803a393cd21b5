package com.dalmelia.zmgm.open.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.a.n;
import com.sina.weibo.sdk.api.a.t;
import com.dalmelia.zmgm.R;

/**
 * Starts Weibo login on creation, using a callback that ignores every result.
 */
public class WBShareActivity extends Activity implements com.sina.weibo.sdk.api.a.g.b_2{

    /** 微博 Web 授权类，提供登陆等功能  */
    private WeiboAuth weiboAuth;
    private com.sina.weibo.sdk.api.a.h weiboApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        weiboAuth = new WeiboAuth(this);
        weiboAuth.login(new WeiboAuthNoop(this));
        weiboApi = t.a(this, WeiboAuth.getAppKey());
        setContentView(R.layout.activity_share_weibo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // weiboApi is created in onCreate; onClick registers the app, which a share needs.
        weiboApi.a(intent, this);
    }

    @Override
    public void a(com.sina.weibo.sdk.api.a.d baseResponse) {
        // Codes 0, 1 and 2 each show a toast; any other code shows nothing.
        switch (baseResponse.b) {
            case 0:
                Toast.makeText(this, "ERR_OK", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "ERR_CANCEL", Toast.LENGTH_SHORT).show();
                Log.d("err",baseResponse.c);
                break;
            case 2:
                Toast.makeText(this, "ERR_ERR_FAIL", Toast.LENGTH_SHORT).show();
                Log.d("err",baseResponse.c);
                Log.d("err",baseResponse.b + "");
                Log.d("err",baseResponse.a);
                break;
        }
    }

    public void onClick(View v){
        weiboApi = t.a(this, WeiboAuth.getAppKey());
        weiboApi.d();
    }


    public void onClick2(View v){
        com.sina.weibo.sdk.api.i weibo = new com.sina.weibo.sdk.api.i();
        n request = new n();
        TextObject textObject = new TextObject();
        textObject.n = "哈哈哈哈哈哈";
        weibo.a = textObject;
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = weibo;
        // The share is sent only after onClick has registered the app.
        weiboApi.a(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding is required for the SSO result to reach the handler started by login.
        weiboAuth.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
