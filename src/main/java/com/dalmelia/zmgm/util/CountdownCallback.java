/*
 * Counts increment calls and runs the callback once, when the count reaches the threshold exactly,
 * unless cancel was called; reset lets it fire again.
 */
package com.dalmelia.zmgm.util;

public class CountdownCallback {
    private int count;
    private int threshold;
    private Runnable callback;
    private boolean cancelled;

    public CountdownCallback(int threshold, Runnable countdownListener) {
        this.threshold = threshold;
        this.callback = countdownListener;
    }

    public void increment() {
        count++;
        // Equality rather than >= means a threshold of 3 fires only on the third call, and later
        // calls pass it by.
        if (count == threshold && !cancelled) {
            callback.run();
        }
    }
    public void cancel() {
        this.cancelled = true;
    }
    public void reset() {
        this.count = 0;
    }
}
