/*
 * Base class for the app's activities. It keeps a static list of live instances in creation order,
 * which finishAll, currentActivity and exitApp use. onCreate adds the instance to the list. Unless
 * launchState is -1, it then runs initLayout, initViews and initActionBar in that order and
 * registers a LOGIN_SUCCESS receiver. That broadcast calls onLoginSuccess, which turns the waiting
 * runnable into the pending one, and the next onResume runs it once. onResume and onPause also
 * switch image loading and analytics page tracking on and off.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.dalmelia.zmgm.BaseApplication;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends android.support.v4.app.FragmentActivity {
	/**
	 * Guarded by synchronizing on the list itself. Entries are added in onCreate and removed in
	 * onDestroy, so the last element is the newest live activity.
	 */
	private static final List<BaseActivity> activities = new LinkedList<BaseActivity>();
	
	private Runnable pendingRunnable;
	private Runnable waitingRunnable;

	private Receiver loginReceiver;

	public static void finishAll() {
		List<BaseActivity> activitiesToFinish;
		// The list is copied under the lock and the copy is looped over outside it, so removals
		// made by onDestroy do not disturb the loop.
		synchronized (activities) {
			activitiesToFinish = new ArrayList<BaseActivity>(
					activities);
		}
		for (BaseActivity activity : activitiesToFinish) {
			activity.finish();
		}

	}
	
	public static boolean hasActivities() {
		return activities.size() > 0;
	}
	
	public static BaseActivity currentActivity() {
		BaseActivity currentActivity = null;
		synchronized (activities) {
			// Returns the last-added activity, or null when the list is empty.
			List<BaseActivity> snapshot = new ArrayList<BaseActivity>(activities);
			if(snapshot.size() > 0) {
				currentActivity = snapshot.get(snapshot.size() - 1);
			}
		}
		return currentActivity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("Activity", getClass().getSimpleName());
		synchronized (activities) {
			activities.add(this);
		}
		com.umeng.message.PushAgent.getInstance(this).onAppStart();
		// When launchState is -1, no views are built and no receiver is registered. onDestroy
		// tolerates the missing receiver.
		if (BaseApplication.launchState == -1) {
			// relaunchMain starts MainActivity with CLEAR_TOP and finishes this instance. The
			// return skips every init hook, so a subclass's view fields stay null.
			relaunchMain();
			return;
		}
		// Subclasses set the content view in initLayout and look up views in initViews.
		// initActionBar may rely on those views; BindAccountActivity, for example, fills its list
		// there.
		initLayout();
		initViews();
		initActionBar();
		registerLoginReceiver();
	}
	
	protected void relaunchMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("KEY_PROTECT_APP", true);
		startActivity(intent);
		finish();
	}
	
	private void registerLoginReceiver() {
		loginReceiver = new Receiver();
		registerReceiver(loginReceiver, new IntentFilter(
				"LOGIN_SUCCESS"));
	}

	public class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			onLoginSuccess();
		}
	}
	
	/**
	 * Two-stage handoff: a runnable set here only waits. onLoginSuccess promotes it to pending,
	 * and runPendingRunnable runs it once and clears it. If no login broadcast arrives, it never
	 * runs. Setting a new runnable also drops any pending one.
	 */
	public void setWaittingRunnable(Runnable r){
		waitingRunnable = r;
		pendingRunnable = null;
	}
	
	public void savePendingRunnable(){
		pendingRunnable = waitingRunnable;
		waitingRunnable = null;
	}
	
	public void runPendingRunnable(){
		if(pendingRunnable != null){
			pendingRunnable.run();
			pendingRunnable = null;
		}
	}

	@Override
	protected void onResume() {
		// Image loading resumes before the pending runnable runs, so the runnable sees an active
		// loader.
		ServiceLocator.getService(ImageModule.class).resumeLoading();
		runPendingRunnable();
		ToastUtil.attach(this);
		MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
		MobclickAgent.onResume(this);          //统计时长
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
		ServiceLocator.getService(ImageModule.class).stopLoading();
		super.onPause();
	}

	protected void initLayout() {

	}

	protected void initViews() {

	}
	
	protected void initActionBar(){
		
	}
	
	protected void onLoginSuccess(){
		savePendingRunnable();
	}
	
	public void exitApp() {
		finishAll();
		// finishAll only requests finishing, and killing the process right after means those
		// activities' onDestroy may not run.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	@Override
	protected void onDestroy() {
		try {
			// loginReceiver is null when onCreate took the relaunch path. Exceptions are swallowed
			// so the instance is still removed from the list.
			unregisterReceiver(loginReceiver);
		} catch (Exception e) {

		}
		synchronized (activities) {
			activities.remove(this);
		}
		super.onDestroy();
	}
	
	
}
