// Stand-in for Sina Weibo's response handler holder com.sina.weibo.sdk.api.a.g (IWeiboHandler):
// b_2 (Response) receives a share's response.
package com.sina.weibo.sdk.api.a;

public interface g {
    interface b_2 {
        void a(d response);
    }
}
