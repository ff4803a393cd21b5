// Stand-in for Umeng social's platform enum com.umeng.socialize.bean.SHARE_MEDIA; getReqCode() is
// the platform's request code.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only these four platforms are listed here; Umeng's SHARE_MEDIA has more, such as SINA.
     */
    WEIXIN(10086), WEIXIN_CIRCLE(10087), QQ(5657), QZONE(5658);

    private final int reqCode;

    SHARE_MEDIA(int reqCode) {
        this.reqCode = reqCode;
    }

    public int getReqCode() {
        return reqCode;
    }
}
