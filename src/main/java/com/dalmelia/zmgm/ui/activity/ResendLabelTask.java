package com.dalmelia.zmgm.ui.activity;

/**
 * Sets the code button's label back to the resend text.
 */
class ResendLabelTask implements Runnable {
    final FoundPassWordActivity.CountdownThread holder;

    ResendLabelTask(final FoundPassWordActivity.CountdownThread holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.getCodeButton.setText("重获");
    }
}
