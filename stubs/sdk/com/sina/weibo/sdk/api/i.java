// Stand-in for Sina Weibo's share message com.sina.weibo.sdk.api.i (WeiboMessage): a the text.
package com.sina.weibo.sdk.api;

public class i {
    public TextObject a;
}
