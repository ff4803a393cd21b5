// Stand-in for Umeng social's listener holder com.umeng.socialize.controller.listener.SocializeListeners.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;

import java.util.Map;

public class SocializeListeners {

    /** Authorisation: b start, a(error), a(Bundle) complete, a(platform) cancel. */
    public interface UMAuthListener {
        void b(g platform);

        void a(a_2 error, g platform);

        void a(Bundle value, g platform);

        void a(g platform);
    }

    /** Platform user info: b start, a(status, info) complete (200 = ok). */
    public interface UMDataListener {
        void b();

        void a(int status, Map<String, Object> info);
    }

    /** Share: a() start, a(platform, code, entity) complete (200 = shared). */
    public interface SnsPostListener {
        void a();

        void a(g platform, int code, m entity);
    }
}
