// Stand-in for Sina Weibo's text share object com.sina.weibo.sdk.api.TextObject: n the text.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String n;
}
