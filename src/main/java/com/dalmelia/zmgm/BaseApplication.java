/*
 * Captures main-thread facts and the application context in static fields during onCreate, so any
 * code can reach them through static getters afterwards. Before onCreate runs, the getters return
 * -1 or null. isMainProcess checks whether the current process id belongs to a running process
 * whose name equals the package name, ignoring case.
 */
package com.dalmelia.zmgm;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.List;

public class BaseApplication extends Application {

    private static int mainThreadId = -1;
    private static Context appContext;
    private static Handler mainHandler;
    private static Thread mainThread;
    private static Looper mainLooper;

    public static int launchState = -1;

    @Override
    public void onCreate() {
        mainThreadId = Process.myTid();
        mainThread = Thread.currentThread();
        // A Handler made without a Looper binds to the current thread, which is the main thread
        // during onCreate.
        mainHandler = new Handler();
        mainLooper = getMainLooper();

        // 保持全局Context
        appContext = this;

        super.onCreate();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    public static Handler getMainHandler() {
        return  mainHandler;
    }

    public static Looper getMainThreadLooper() {
        return mainLooper;
    }

    /**
     * 获取是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        boolean mainProcess = false;

        int pid = Process.myPid();
        ActivityManager myActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> myList = myActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : myList) {
            // Only a process named exactly like the package matches, so a process whose name adds
            // a suffix to the package name returns false. An empty list also gives false.
            if (process.pid == pid && process.processName.equalsIgnoreCase(context.getPackageName())) {
                mainProcess = true;
                break;
            }
        }

        return mainProcess;
    }
}
