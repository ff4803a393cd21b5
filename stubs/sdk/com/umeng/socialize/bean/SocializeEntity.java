// Stand-in for Umeng social's entity com.umeng.socialize.bean.SocializeEntity: what a share was
// made under.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
