package com.torlavio.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application hooks of a channel, called by MARSDK from MARApplication.
 */
public interface IApplicationListener {

    /**
     * Gets the base context, not the Application, right after super.attachBaseContext.
     */
    void onProxyAttachBaseContext(Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration config);

    void onProxyTerminate();
}
