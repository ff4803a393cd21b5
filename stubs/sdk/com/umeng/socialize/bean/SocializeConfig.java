// Stand-in for Umeng social's service settings com.umeng.socialize.bean.SocializeConfig.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public void closeToast() {
    }

    /**
     * The handler is dropped here, while Umeng's SocializeConfig keeps it so getSsoHandler can
     * find it by request code.
     */
    public void setSsoHandler(UMSsoHandler handler) {
    }

    /** No SSO activity is started here, so no request code is one of ours. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
