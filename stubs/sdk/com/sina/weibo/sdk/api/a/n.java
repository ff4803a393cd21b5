// Stand-in for Sina Weibo's share request com.sina.weibo.sdk.api.a.n (SendMessageToWeiboRequest):
// a transaction, c the message.
package com.sina.weibo.sdk.api.a;

public class n {
    public String a;
    public com.sina.weibo.sdk.api.i c;
}
