/*
 * TimerTask that starts MainActivity from the splash activity and then finishes the splash, so
 * Back does not return to it.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;

import java.util.TimerTask;

class SplashNavigateTask extends TimerTask {
	
	final SplashActivity activity;
	
	SplashNavigateTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
