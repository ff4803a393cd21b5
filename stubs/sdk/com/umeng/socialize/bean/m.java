// Stand-in for Umeng social's entity com.umeng.socialize.bean.m (SocializeEntity): what a share
// was made under.
package com.umeng.socialize.bean;

public class m {
    public final String descriptor;

    public m(String descriptor) {
        this.descriptor = descriptor;
    }
}
