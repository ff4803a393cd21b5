// Stand-in for Umeng social's listener holder com.umeng.socialize.controller.listener.SocializeListeners.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    /** Authorisation. */
    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onError(SocializeException error, SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    /** Platform user info: onComplete(status, info), 200 = ok. */
    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    /** Share: onComplete(platform, code, entity), 200 = shared. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
    }
}
