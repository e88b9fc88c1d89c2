/*
 * Application entry point. It publishes itself through a static accessor and sets the debug domain
 * from a saved preference. It then starts lifecycle tracking and registers DxService on the event
 * bus, so screens can ask for background work.
 */
package com.dx168.efsmobile.application;

import android.app.Application;

import com.baidao.tools.BusProvider;
import com.baidao.tools.LifecycleCallBacks;
import com.baidao.tools.SharedPreferenceUtil;
import com.belromex.library.provider.Domain;
import com.dx168.efsmobile.BuildConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class DxApplication extends Application {
    /**
     * Set in onCreate, so getApplication returns null until the application has been created.
     */
    private static DxApplication application;

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    // Drops the last screen Sensors keeps as the referrer of the next page.
    public static void sensorsClearData() {
        SensorsDataAPI.sharedInstance().clearLastScreenUrl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // The domain's debug flag comes from the stored "key_saveDebug" preference, false by
        // default, and not from BuildConfig.DEBUG.
        Domain.setIsDebug(SharedPreferenceUtil.getBoolean(this, "key_saveDebug", false));
        LifecycleCallBacks.getInstance().init(this);
        BusProvider.getInstance().register(new DxService(this));
    }
}
