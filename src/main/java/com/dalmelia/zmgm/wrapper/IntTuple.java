package com.dalmelia.zmgm.wrapper;

public class IntTuple {
    private int first;
    private int second;

    public IntTuple(int first, int second) {
        // Checked only when assertions are enabled; a second value belongs to tab 0 only.
        assert first == 0;
        this.first = first;
        this.second = second;
    }

    public IntTuple(int first) {
        // second is still 0 here, so this assert always passes and second stays 0.
        assert second != 1;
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
