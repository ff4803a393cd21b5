// Stand-in for Umeng social's Sina SSO handler com.umeng.socialize.sso.i (SinaSsoHandler).
package com.umeng.socialize.sso;

public class i extends w {
}
