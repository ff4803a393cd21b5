// Stand-in for Xiaomi push's message com.xiaomi.mipush.sdk.MiPushMessage: getContent() the content,
// getExtraJson() the extra payload (a JSON text), both as sent by the pusher.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String content;
    private final String extra;

    public MiPushMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtraJson() {
        return extra;
    }

    @Override
    public String toString() {
        return "content={" + content + "}, extra={" + extra + "}";
    }
}
