/*
 * Static helpers built on BaseApplication. attach holds the foreground Activity weakly, and
 * promptLogin and relogin act on it, showing nothing once it is gone. show and runOnUiThread send
 * work to the main thread through BaseApplication's main thread and handler. Size conversions read
 * the application's display metrics.
 */
package com.dalmelia.zmgm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.dalmelia.zmgm.BaseApplication;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.ui.activity.AuthorizeActivity;
import com.dalmelia.zmgm.ui.dialog.LoginDialog;

import java.lang.ref.WeakReference;

/**
 * UI helpers over BaseApplication: application context, toasts, main-thread posting, dp/sp
 * conversion, and the foreground Activity (set by attach).
 */
public class ToastUtil {

	/**
	 * Weak, so a stored Activity can still be garbage collected; get may then return null.
	 */
	private static WeakReference<Activity> attached = new WeakReference<Activity>(null);

	/**
	 * The application context; works before any Activity exists.
	 */
	public static Context getContext() {
		return BaseApplication.getAppContext();
	}

	/**
	 * Remembers the foreground Activity.
	 */
	public static void attach(Activity activity) {
		attached = new WeakReference<Activity>(activity);
	}

	public static void show(final String text) {
		// Toasts need the main thread, so calls from other threads are posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Runs at once on the main thread, otherwise posts to it.
	 */
	public static void runOnUiThread(Runnable runnable) {
		// Compares the current thread with the main thread held by BaseApplication.
		if (Thread.currentThread() == BaseApplication.getMainThread()) {
			runnable.run();
		} else {
			postRunnable(runnable);
		}
	}

	public static void postRunnable(Runnable runnable) {
		// Posting always queues, even from the main thread, so the runnable runs after the current
		// work finishes.
		BaseApplication.getMainHandler().post(runnable);
	}

	public static int dpToPx(int dp) {
		// Example: 10 dp at density 2.0 gives 20 px; any fraction is cut off.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
	}

	public static int spToPx(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				getContext().getResources().getDisplayMetrics());
	}

	public static int getColor(int resId) {
		return getContext().getResources().getColor(resId);
	}

	public static View inflate(int layoutId) {
		return View.inflate(getContext(), layoutId, null);
	}

	/**
	 * Offers login or register on the attached Activity.
	 */
	public static void promptLogin() {
		Activity activity = attached.get();
		if (activity != null) {
			promptLogin(activity);
		}
	}

	public static void promptLogin(Context context) {
		// Needs a context that can show a dialog, such as an Activity.
		new LoginDialog(context).show();
	}

	/**
	 * 登陆失效，跳转到登陆界面
	 */
	public static void relogin() {
		// Logout runs even when no Activity is attached; in that case no screen is opened.
		CurrentUserManager.getInstance().logout();
		Activity activity = attached.get();
		if (activity != null) {
			activity.startActivity(new Intent(activity, AuthorizeActivity.class));
		}
	}

	public static void sendBroadcast(String action) {
		// Sent from the application context as an implicit broadcast that carries only the action.
		getContext().sendBroadcast(new Intent(action));
	}
}
