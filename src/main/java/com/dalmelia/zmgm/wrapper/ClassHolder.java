/*
 * Mutable holder for a single Class reference, which can be replaced after construction.
 */
package com.dalmelia.zmgm.wrapper;

public class ClassHolder {
    private Class type;

    public ClassHolder(Class type) {
        this.type = type;
    }

    public Class getType() {
        return type;
    }

    public void setType(Class type) {
        this.type = type;
    }
}
