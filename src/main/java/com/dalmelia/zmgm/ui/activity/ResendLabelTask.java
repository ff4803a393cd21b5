/*
 * Runnable that sets getCodeButton's label to its resend text, replacing the countdown label
 * CountdownTickTask writes.
 */
package com.dalmelia.zmgm.ui.activity;

class ResendLabelTask implements Runnable {
    final FoundPassWordActivity.CountdownThread countdown;

    ResendLabelTask(final FoundPassWordActivity.CountdownThread countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.activity.getCodeButton.setText("重获");
    }
}
