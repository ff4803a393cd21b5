// Stand-in for Umeng social's SMS share handler com.umeng.socialize.sso.SmsHandler.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
