/*
 * Is the app's Application and forwards each of its four lifecycle steps to the MARSDK singleton.
 * MARSDK loads the config and, if the config names one, creates the channel's proxy application
 * and calls it.
 */
package com.torlavio.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The app's Application: hands each step to MARSDK, which calls the channel's proxy application.
 */
public class MARApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so this Application has its base context before MARSDK stores it and
        // the proxy is created.
        super.attachBaseContext(base);
        MARSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The proxy was created in attachBaseContext, which Android runs before onCreate, so it
        // exists by this point if the config named one.
        MARSDK.getInstance().onAppCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MARSDK.getInstance().onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MARSDK.getInstance().onAppTerminate();
    }
}
