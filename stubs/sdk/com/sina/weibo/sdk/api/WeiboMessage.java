// Stand-in for Sina Weibo's share message com.sina.weibo.sdk.api.WeiboMessage: its text object.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public TextObject mediaObject;
}
