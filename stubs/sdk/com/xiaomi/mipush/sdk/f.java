// Stand-in for Xiaomi push's message com.xiaomi.mipush.sdk.f (MiPushMessage): c() the content,
// m() the extra payload, both as sent by the pusher.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class f implements Serializable {
    private final String content;
    private final String extra;

    public f(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String c() {
        return content;
    }

    public String m() {
        return extra;
    }

    @Override
    public String toString() {
        return "content={" + content + "}, extra={" + extra + "}";
    }
}
