// Stand-in for Sina Weibo's share request com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest.
package com.sina.weibo.sdk.api.share;

public class SendMessageToWeiboRequest {
    public String transaction;
    public com.sina.weibo.sdk.api.WeiboMessage message;
}
