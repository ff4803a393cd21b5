/*
 * Mutable box for one int, so a value can be shared and changed through a reference.
 */
package com.dalmelia.zmgm.wrapper;

public class IntCell {
    private int value;

    public IntCell(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
