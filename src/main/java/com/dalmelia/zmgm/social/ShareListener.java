/*
 * Share listener that shows a success toast when sharing completes with status code 200; the start
 * event and any other code show nothing.
 */
package com.dalmelia.zmgm.social;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ShareListener implements SocializeListeners.SnsPostListener {
    private Context context;

    public ShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity socializeEntity) {
        // Only 200 counts as success, so failures give the user no message from here.
        if (code == 200) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }
}
