package com.dalmelia.zmgm.ui.activity;

/**
 * Shows the remaining seconds on the code button, e.g. countdownSeconds 45 reads "45s".
 */
class RegisterCountdownTickTask implements Runnable {
	
	final RegisterActivity.CountdownThread activity;
	
	RegisterCountdownTickTask(RegisterActivity.CountdownThread activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.registerActivity.getCodeButton.setText(activity.registerActivity.countdownSeconds + "s");
	}
}
