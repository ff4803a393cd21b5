/*
 * Background thread that steps a StickyLayout's header height from startHeight toward
 * targetHeight. It hands each height to the layout with post and pauses 10 ms between steps.
 */
package com.dalmelia.zmgm.ui.widget;

class HeightAnimatorThread extends Thread {
    final StickyLayout layout;
    final int stepCount;
    final int targetHeight;
    final int startHeight;
    final float stepSize;
    final boolean finalUpdate;

    HeightAnimatorThread(StickyLayout layout, String name, int stepCount, int targetHeight, int startHeight, float stepSize, boolean finalUpdate) {
        super(name);
        this.layout = layout;
        this.stepCount = stepCount;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
        this.stepSize = stepSize;
        this.finalUpdate = finalUpdate;
    }

    @Override
    public void run() {
        for (int step = 0; step < stepCount; step++) {
            // The last step snaps to targetHeight. For example, start 100, stepSize 20 and 5 steps
            // give 100, 120, 140, 160, then 200.
            final int height = (step == stepCount - 1) ? targetHeight : (int) (startHeight + (stepSize * step));
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.setHeaderHeight(height);
                }
            });
            try {
                sleep(10);
            } catch (InterruptedException ex) {
                // An interrupt is only printed, and the loop keeps going.
                ex.printStackTrace();
            }
        }
        // This call runs on this thread, not through post, so it can run before the last posted
        // height is applied.
        if (finalUpdate) {
            layout.setOriginalHeaderHeight(targetHeight);
        }
    }
}
