/*
 * Screen for sharing text to Weibo. onCreate starts a Weibo login whose results are ignored and
 * creates the share API. onClick registers the app, onClick2 sends a fixed text message, and
 * onResponse shows a toast for the share result. onNewIntent passes returning intents to the share
 * API, and onActivityResult passes SSO results to the login helper.
 */
package com.dalmelia.zmgm.open.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.dalmelia.zmgm.R;

public class WBShareActivity extends Activity implements com.sina.weibo.sdk.api.share.IWeiboHandler.Response{

    /** 微博 Web 授权类，提供登陆等功能  */
    private WeiboAuth weiboAuth;
    private com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Login starts before the layout is set. WeiboAuth.login either reports a valid saved
        // session at once or starts SSO, and every outcome reaches WeiboAuthNoop, which ignores
        // it.
        weiboAuth = new WeiboAuth(this);
        weiboAuth.login(new WeiboAuthNoop(this));
        // onClick creates the API again before registering, which replaces this instance.
        weiboApi = WeiboShareSDK.createWeiboAPI(this, WeiboAuth.getAppKey());
        setContentView(R.layout.activity_share_weibo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // weiboApi is created in onCreate; onClick registers the app, which a share needs.
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse baseResponse) {
        // Codes 0, 1 and 2 produce OK, cancel and fail toasts, and any other code shows nothing.
        switch (baseResponse.errCode) {
            case 0:
                Toast.makeText(this, "ERR_OK", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "ERR_CANCEL", Toast.LENGTH_SHORT).show();
                Log.d("err",baseResponse.errMsg);
                break;
            case 2:
                Toast.makeText(this, "ERR_ERR_FAIL", Toast.LENGTH_SHORT).show();
                Log.d("err",baseResponse.errMsg);
                Log.d("err",baseResponse.errCode + "");
                Log.d("err",baseResponse.transaction);
                break;
        }
    }

    public void onClick(View v){
        weiboApi = WeiboShareSDK.createWeiboAPI(this, WeiboAuth.getAppKey());
        weiboApi.registerApp();
    }


    public void onClick2(View v){
        com.sina.weibo.sdk.api.WeiboMessage weibo = new com.sina.weibo.sdk.api.WeiboMessage();
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        TextObject textObject = new TextObject();
        textObject.text = "哈哈哈哈哈哈";
        weibo.mediaObject = textObject;
        // The current time in milliseconds serves as the transaction id, which the failure branch
        // of onResponse logs.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weibo;
        // The share is sent only after onClick has registered the app.
        weiboApi.sendRequest(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        weiboAuth.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
