package com.dalmelia.zmgm.ui.activity;

/**
 * Shows countdownSeconds on the code button, so 59 becomes "59s".
 */
class CountdownTickTask implements Runnable {
    final FoundPassWordActivity.CountdownThread holder;

    CountdownTickTask(final FoundPassWordActivity.CountdownThread holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.getCodeButton.setText(holder.activity.countdownSeconds + "s");
    }
}
