/*
 * Splash screen that starts a background init task and then moves on. Without a login it schedules
 * SplashNavigateTask after 500 ms; a logged-in user is first refreshed through CurrentUserManager
 * with SplashLoginCallBack.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalmelia.zmgm.BaseApplication;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.CurrentUserManager;

import java.util.Timer;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // launchState goes from 0 here to 1 in startNextScreen.
        BaseApplication.launchState = 0;
		setContentView(R.layout.activity_splash);

        new Thread(new SplashInitTask(this)).start();

        startNextScreen();
		super.onCreate(savedInstanceState);
	}

    /**
     * 未登录时延迟跳转,已登录时先刷新用户信息
     */
    protected void startNextScreen() {
        BaseApplication.launchState = 1;

        if (!CurrentUserManager.getInstance().isLoggedIn()) {
            scheduleMainScreen(500);
        } else {
            CurrentUserManager.getInstance().refreshUser(new SplashLoginCallBack(this));
        }
    }

    void scheduleMainScreen(long delay) {
        // The scheduled task runs on the Timer's own thread, not the main thread.
        final Timer timer = new Timer();
        timer.schedule(new SplashNavigateTask(this), delay);
    }
}
