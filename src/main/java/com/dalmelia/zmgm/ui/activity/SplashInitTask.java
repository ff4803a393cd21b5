/*
 * Runnable that has ServiceLocator set up sharing and login for the splash activity when it runs.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.init.ServiceLocator;

class SplashInitTask implements Runnable {
	
	final SplashActivity activity;
	
	SplashInitTask(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ServiceLocator.initShareAndLogin(activity);
	}
}
