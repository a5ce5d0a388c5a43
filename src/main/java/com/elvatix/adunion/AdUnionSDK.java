package com.elvatix.adunion;

import android.app.Application;
import android.text.TextUtils;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.data.AdPlatformManager;
import com.elvatix.adunion.core.stat.StatHeartManager;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.library.network.HttpManager;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

/**
 * 广告联盟 SDK 入口
 */
public final class AdUnionSDK {

    private AdUnionSDK() {
    }

    /**
     * Starts the SDK: stores the context and debug flag, starts the HTTP queue, the heartbeat's
     * lifecycle tracking and the old-log cleanup, then loads the union config. The result reaches
     * the listener through onSucceed or onFailed.
     */
    public static void init(Application application, String appId, boolean debug, OnAuInitListener listener) {
        // Bad arguments stop init before anything is set up. They are logged and, when there is a
        // listener, reported on the main thread.
        if (application == null) {
            initFailedOnMainThread(listener, AdUnionErrorCode.NO_CONTEXT);
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            initFailedOnMainThread(listener, AdUnionErrorCode.NO_APP_ID);
            return;
        }
        // The application context is stored first because AdSharedPreferences and AuStringRequest
        // read it back from SDKConfiguration.
        SDKConfiguration.initApplicationContext(application);
        SDKConfiguration.setDebug(debug);
        LogUtils.setDebug(debug);
        HttpManager.getInstance().init(application);
        StatHeartManager.getInstance().init(application);
        LogUtils.clearExpired();
        // Config loads last, once the HTTP queue is running. The outcome reaches the listener from
        // there.
        AdPlatformManager.initConfig(appId, listener);
    }

    private static void initFailedOnMainThread(final OnAuInitListener listener, final String errorMsg) {
        LogUtils.e("AdUnionSDK", errorMsg);
        // Without a listener the failure only reaches the log.
        if (listener == null) {
            return;
        }
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(errorMsg);
            }
        });
    }
}
