/*
 * Upload callback for Weibo invitations that shows a short success or failure toast in the given
 * context. onSuccess ignores the data it is given, and progress updates do nothing.
 */
package com.dalmelia.zmgm.open.sina;

import android.content.Context;
import android.widget.Toast;

import com.dalmelia.zmgm.http.upload.UpLoadCenter;

import java.util.ArrayList;

class WeiboUploadCallback implements UpLoadCenter.UpLoadCallBack {
    final WeiboAuth outer;
    final Context context;

    WeiboUploadCallback(WeiboAuth outer,Context context){
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void onSuccess(ArrayList<String> successData) {
        Toast.makeText(context,"分享成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed() {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(int currentCount, int totalCount) {

    }
}
