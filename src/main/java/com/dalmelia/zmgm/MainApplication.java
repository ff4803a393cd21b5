/*
 * Runs app setup once the base fields are set: only in the main process does it start the service
 * modules, open the "cache" database at version 1, and load the app config.
 */
package com.dalmelia.zmgm;

import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.config.AppConfig;
import com.dalmelia.zmgm.util.DatabaseHelper;

public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // super.onCreate runs first, so the static context and main handler are already set when
        // the setup below runs.
        super.onCreate();

        // 确保所有初始化只进行1次
        if (isMainProcess(this)) {
            ServiceLocator.initModules(this);
            DatabaseHelper.init(getBaseContext(), "cache", null, 1);
            AppConfig.load(this);
        }
    }
}
