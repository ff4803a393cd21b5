// Stand-in for Umeng social's platform enum com.umeng.socialize.bean.g (SHARE_MEDIA; the app's
// SHARE_MEDIA uses are mended to this name). c() is the platform's request code (getReqCode).
package com.umeng.socialize.bean;

public enum g {
    WEIXIN(10086), WEIXIN_CIRCLE(10087), QQ(5657), QZONE(5658);

    private final int reqCode;

    g(int reqCode) {
        this.reqCode = reqCode;
    }

    public int c() {
        return reqCode;
    }
}
