/*
 * Builds a static AppConfigData from the device, the installed package and the application's
 * manifest metadata. load reads the metadata bundle and calls init only when both the application
 * info and its bundle exist. config therefore stays null if load was never called or found no
 * metadata.
 */
package com.dalmelia.zmgm.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmelia.zmgm.util.AppUtil;

public class AppConfig {
    public static AppConfigData config;
    /**
     * isChannelSet returns true only when this holds a non-empty string.
     */
    public static String channel;

    public static void init(Context context, Bundle bundle) {
        config = new AppConfigData();

        config.deviceId = AppUtil.getDeviceId(context);
        config.platform = "android";
        config.appVersion = AppUtil.getVersionName(context);
        config.buildNumber = AppUtil.getBuildNumber(context);
        config.packageName = AppUtil.getPackageName(context);
        // bundle.getString yields null when a key is missing from the metadata.
        config.umengChannel = bundle.getString("UMENG_CHANNEL");
        config.appName = bundle.getString("APP_NAME");


    }

    public static void load(Context context) {
        if (context == null) {
            return;
        }
        Bundle bundle;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                bundle = ai.metaData;
                if (bundle != null) {
                    init(context, bundle);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isChannelSet() {
        return !TextUtils.isEmpty(getChannel());
    }

    public static String getChannel() {
        return channel;
    }
}
