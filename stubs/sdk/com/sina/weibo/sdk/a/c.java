// Stand-in for Sina Weibo's sign-in listener com.sina.weibo.sdk.a.c (WeiboAuthListener):
// a(exception) error, a(Bundle) complete, a() cancel.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
    void a(com.sina.weibo.sdk.c.c exception);

    void a(Bundle values);

    void a();
}
