/*
 * Runnable that shows the activity's current countdownSeconds with an "s" suffix on the get-code
 * button; for example, 42 shows as "42s".
 */
package com.dalmelia.zmgm.ui.activity;

class RegisterCountdownTickTask implements Runnable {
	
	final RegisterActivity.CountdownThread thread;
	
	RegisterCountdownTickTask(RegisterActivity.CountdownThread thread) {
		this.thread = thread;
	}
	@Override
	public void run() {
		thread.registerActivity.getCodeButton.setText(thread.registerActivity.countdownSeconds + "s");
	}
}
