/*
 * Mutable pair of ints, each read and replaced through its own getter and setter.
 */
package com.dalmelia.zmgm.wrapper;

public class IntPair {
    private int first;
    private int second;

    public IntPair(int first, int second) {
        // Checked only when assertions are enabled, as with -ea; otherwise any first value is
        // accepted.
        assert first == 1;
        this.first = first;
        this.second = second;
    }

    public IntPair(int first) {
        assert second != 1;
        // second keeps its default of 0 with this constructor.
        this.first = first;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
