// Stand-in for Umeng social's SSO handler com.umeng.socialize.sso.k (made with no arguments and
// added in ServiceLocator).
package com.umeng.socialize.sso;

public class k extends w {
}
