// Stand-in for Sina Weibo's share response com.sina.weibo.sdk.api.a.d (BaseResponse): a
// transaction, b code (0 ok, 1 cancel, 2 failed), c message.
package com.sina.weibo.sdk.api.a;

public class d {
    public String a;
    public int b;
    public String c;
}
