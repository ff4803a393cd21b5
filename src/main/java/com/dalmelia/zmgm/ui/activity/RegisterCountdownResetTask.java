package com.dalmelia.zmgm.ui.activity;

/**
 * Restores the code button to its resend label.
 */
class RegisterCountdownResetTask implements Runnable {
	
	final RegisterActivity.CountdownThread activity;
	
	RegisterCountdownResetTask(RegisterActivity.CountdownThread activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.registerActivity.getCodeButton.setText("重发");
	}
}
