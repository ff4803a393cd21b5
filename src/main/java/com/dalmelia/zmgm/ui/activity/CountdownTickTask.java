/*
 * Runnable that sets getCodeButton's label to the activity's countdownSeconds value plus "s", read
 * at the moment it runs.
 */
package com.dalmelia.zmgm.ui.activity;

class CountdownTickTask implements Runnable {
    final FoundPassWordActivity.CountdownThread countdown;

    CountdownTickTask(final FoundPassWordActivity.CountdownThread countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.activity.getCodeButton.setText(countdown.activity.countdownSeconds + "s");
    }
}
