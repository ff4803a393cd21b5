/*
 * Runnable that sets the get-code button of the countdown thread's RegisterActivity back to a
 * fixed resend label.
 */
package com.dalmelia.zmgm.ui.activity;

class RegisterCountdownResetTask implements Runnable {
	
	final RegisterActivity.CountdownThread thread;
	
	RegisterCountdownResetTask(RegisterActivity.CountdownThread thread) {
		this.thread = thread;
	}
	@Override
	public void run() {
		thread.registerActivity.getCodeButton.setText("重发");
	}
}
