// Stand-in for Sina Weibo's response handler holder com.sina.weibo.sdk.api.share.IWeiboHandler:
// Response receives a share's response.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
