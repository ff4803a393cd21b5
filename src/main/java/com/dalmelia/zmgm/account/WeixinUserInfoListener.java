/*
 * Receives the Weixin profile and advances the chain with open id, nickname, avatar URL and the
 * earlier token, in that order.
 */
package com.dalmelia.zmgm.account;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeixinUserInfoListener implements SocializeListeners.UMDataListener {

    final WeixinLoginStep parentStep;


    final String token;

    WeixinUserInfoListener(WeixinLoginStep parentStep, String token) {
        this.parentStep = parentStep;
        this.token = token;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> map) {
        // With a status other than 200 or a null map, nothing is called, so the chain does not
        // advance and no callback fires.
        if (status == 200 && map != null) {
            final String openId = map.get("openid").toString();
            final String screenName = map.get("nickname").toString();
            final String header = map.get("headimgurl").toString();
            parentStep.next(openId, screenName, header, token);
        }
    }
}
