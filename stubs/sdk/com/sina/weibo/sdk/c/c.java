// Stand-in for Sina Weibo's error com.sina.weibo.sdk.c.c (WeiboException).
package com.sina.weibo.sdk.c;

public class c extends RuntimeException {
    public c(String message) {
        super(message);
    }
}
