// Stand-in for Sina Weibo's share response com.sina.weibo.sdk.api.share.BaseResponse: errCode is
// 0 ok, 1 cancel, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public String transaction;
    public int errCode;
    public String errMsg;
}
