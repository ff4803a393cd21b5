// Stand-in for Sina Weibo's API reply listener com.sina.weibo.sdk.net.d (RequestListener):
// a(String) the reply JSON, a(exception) an error.
package com.sina.weibo.sdk.net;

public interface d {
    void a(String response);

    void a(com.sina.weibo.sdk.c.c exception);
}
